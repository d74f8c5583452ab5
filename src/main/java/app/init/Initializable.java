/*
 * Contract for components that expose a single initialization entry point.
 */
package app.init;

public interface Initializable {
    void initialize();
}
