/*
 * Acts as the SAX ContentHandler for the given reader: convert starts the parse, and the element
 * and characters callbacks append to one shared builder as events arrive. Styling tags leave a
 * zero-width Mark at the current end when they open, and the matching close swaps it for the real
 * span over the text added in between. Line breaks, paragraphs and images are written straight
 * into the builder, and any other tag goes to the TagHandler.
 */
package app.timer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;

/**
 * Turns HTML, parsed by the given (TagSoup) reader, into styled text: line breaks, paragraphs,
 * bold, italic, underline, font colours, links and images; other tags go to the TagHandler.
 */
public class HtmlSpannedConverter implements ContentHandler {
    private final String source;
    private final XMLReader reader;
    private final Html.ImageGetter imageGetter;
    private final Html.TagHandler tagHandler;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public HtmlSpannedConverter(String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler,
                                XMLReader reader, int options) {
        this.source = source;
        this.imageGetter = imageGetter;
        this.tagHandler = tagHandler;
        this.reader = reader;
    }

    /**
     * Parse and read errors are rethrown unchecked; the returned Spanned is the builder the
     * callbacks filled.
     */
    public Spanned convert() {
        reader.setContentHandler(this);
        try {
            reader.parse(new InputSource(new StringReader(source)));
        } catch (IOException | org.xml.sax.SAXException e) {
            throw new RuntimeException(e);
        }
        return builder;
    }

    /** Marks where an open tag starts, holding what its closing tag will apply. */
    private static class Mark {
        final String tag;
        final Object span;

        Mark(String tag, Object span) {
            this.tag = tag;
            this.span = span;
        }
    }

    private void start(String tag, Object span) {
        int len = builder.length();
        // SPAN_MARK_MARK keeps a zero-length span's position when text is appended at it, so the
        // mark's start stays where the tag opened while later text grows after it.
        builder.setSpan(new Mark(tag, span), len, len, Spannable.SPAN_MARK_MARK);
    }

    private void end(String tag) {
        Mark[] marks = builder.getSpans(0, builder.length(), Mark.class);
        // Walking from the end picks the latest-opened mark with this name, so nested same-name
        // tags close inner first; a closing tag with no open mark is ignored.
        for (int i = marks.length - 1; i >= 0; i--) {
            if (marks[i].tag.equals(tag)) {
                int where = builder.getSpanStart(marks[i]);
                builder.removeSpan(marks[i]);
                // A mark without a span (an unparseable font colour, an a without href) is only
                // removed, and a tag that enclosed no text, such as <b></b>, leaves no span.
                if (marks[i].span != null && where != builder.length()) {
                    builder.setSpan(marks[i].span, where, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return;
            }
        }
    }

    private void newParagraph() {
        int len = builder.length();
        // Adds at most one line break: none at the very start and none after text already ending
        // in one, so </p><p> yields a single break.
        if (len > 0 && builder.charAt(len - 1) != '\n') {
            builder.append('\n');
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Locale.ROOT lowercasing makes tag matching case-insensitive regardless of the device
        // language.
        String tag = localName.toLowerCase(Locale.ROOT);
        switch (tag) {
            case "br":
                builder.append('\n');
                break;
            case "p":
            case "div":
                newParagraph();
                break;
            case "b":
            case "strong":
                start(tag, new StyleSpan(Typeface.BOLD));
                break;
            case "i":
            case "em":
                start(tag, new StyleSpan(Typeface.ITALIC));
                break;
            case "u":
                start(tag, new UnderlineSpan());
                break;
            case "font":
                start(tag, colorSpan(attributes.getValue("", "color")));
                break;
            case "a":
                String href = attributes.getValue("", "href");
                // The mark is pushed even without href so that the closing a still finds and
                // removes it.
                start(tag, href == null ? null : new URLSpan(href));
                break;
            case "img":
                image(attributes.getValue("", "src"));
                break;
            default:
                // Unlisted tags without a handler are dropped, but their text still reaches
                // characters and is kept.
                if (tagHandler != null) {
                    tagHandler.handleTag(true, tag, builder, reader);
                }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName.toLowerCase(Locale.ROOT);
        switch (tag) {
            case "br":
            case "img":
                break;
            case "p":
            case "div":
                newParagraph();
                break;
            case "b":
            case "strong":
            case "i":
            case "em":
            case "u":
            case "font":
            case "a":
                end(tag);
                break;
            default:
                if (tagHandler != null) {
                    tagHandler.handleTag(false, tag, builder, reader);
                }
        }
    }

    private Object colorSpan(String color) {
        if (color == null) {
            return null;
        }
        try {
            return new ForegroundColorSpan(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void image(String src) {
        Drawable drawable = imageGetter == null ? null : imageGetter.getDrawable(src);
        // Without a getter or drawable the image leaves nothing in the text, not even a
        // placeholder character.
        if (drawable == null) {
            return;
        }
        int len = builder.length();
        // The object replacement character gives the ImageSpan one character to cover; src is kept
        // as the span's source.
        builder.append('\uFFFC');
        builder.setSpan(new ImageSpan(drawable, src), len, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Runs of white space count as one space, as in a browser.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = ch[i + start];
            if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                int len = sb.length();
                // The previous character is the last one collected, or the builder's last at the
                // start of a run; an empty builder counts as a line break, so leading spaces are
                // dropped. With builder "Hi" and input "  there", the first space follows 'i' and
                // is kept, the second is skipped: "Hi there".
                char prev = len == 0 ? (builder.length() == 0 ? '\n' : builder.charAt(builder.length() - 1))
                        : sb.charAt(len - 1);
                if (prev != ' ' && prev != '\n') {
                    sb.append(' ');
                }
            } else {
                sb.append(c);
            }
        }
        builder.append(sb);
    }

    /**
     * The remaining callbacks do nothing, so locators, document bounds, namespace prefixes,
     * processing instructions, skipped entities and ignorable whitespace have no effect on the
     * text.
     */
    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
    }

    @Override
    public void endPrefixMapping(String prefix) {
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) {
    }

    @Override
    public void processingInstruction(String target, String data) {
    }

    @Override
    public void skippedEntity(String name) {
    }
}
