/*
 * Converts HTML to a Spanned with a TagSoup Parser, so loosely formed markup still parses. Each
 * call makes a new parser and gives it the single HTMLSchema held by SchemaHolder. It then passes
 * the parser, with the image getter, tag handler and options, to HtmlSpannedConverter.
 */
package app.timer;

import android.annotation.TargetApi;
import android.text.Html;
import android.text.Spanned;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * 将html支持替换为TagSoup的方式
 */
public class HtmlUtils {

    @TargetApi(24)
    public static Spanned fromHtml(String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        // The three-argument form fixes options at 0.
        return fromHtml(source, 0, imageGetter, tagHandler);
    }

    public static Spanned fromHtml(String source, int options, Html.ImageGetter imageGetter,
            Html.TagHandler tagHandler) {
        Parser reader = new Parser();
        try {
            // Every reader gets the one shared HTMLSchema through this property.
            reader.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", SchemaHolder.getSchema());
        } catch (SAXNotRecognizedException e) {
            // Property errors are rethrown unchecked, so callers need no SAX exception handling.
            throw new RuntimeException(e);
        } catch (SAXNotSupportedException e) {
            throw new RuntimeException(e);
        }

        return new HtmlSpannedConverter(source, imageGetter, tagHandler, reader, options).convert();
    }

    public static class SchemaHolder {
        public static final HTMLSchema schema = new HTMLSchema();

        public static HTMLSchema getSchema() {
            return schema;
        }
    }
}
