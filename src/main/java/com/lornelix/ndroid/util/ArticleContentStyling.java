/*
 * Turns an article's HTML fragment into a full HTML page with an embedded stylesheet. Each method
 * builds one string in the same order: open head and style, declare a regular and a bold
 * @font-face from the app's asset fonts folder, put defaults in place of null colour or
 * line-height arguments where it takes them, append rules for body, iframe, an optional
 * .firstChar, .readalso, .created and img, then close head and place the content in the body.
 * Variants differ in font pair, justification, which values come from arguments, and whether a
 * drop-cap letter is split off. Inputs are pasted in verbatim, without escaping.
 */
package com.lornelix.ndroid.util;

/**
 * No fields; every method is static and returns a newly built string.
 */
public class ArticleContentStyling {
    /**
     * Variant with no colour arguments: body line height is fixed at 130%, no text or background
     * colour is set, and links get #DD1E26 through the body link attribute. A null content is
     * concatenated as the text null.
     */
    public static String readAlsoStyleHandling(String content) {
        String text = "<!DOCTYPE html>\n<html>\n<head>\n<style>\n" +
                "@font-face {\n" +
                "    font-family: font_regular;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_regular.ttf\")\n" +
                "}\n";

        text += "@font-face {\n" +
                "    font-family: font_bold;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_bold.ttf\")\n" +
                "}\n";

        // The body rule is left open here; the } at the start of the next append closes it, so
        // these two appends must stay together and in this order.
        text += "body {\n" +
                "    font-family: font_regular;\n" +
                "    font-size: 14pt;\n" +
                "    line-height: 130%;\n" +
                "    margin:0;" +
                "    padding:0;";
        // iframe max-width of 100% keeps embedded frames within the page width, with 10px of space
        // above and below.
        text += "}" +
                "iframe {\n" +
                "        display: block;\n" +
                "        max-width:100%;\n" +
                "        margin-top:10px;\n" +
                "        margin-bottom:10px;\n" +
                "        }";

        // .readalso blocks get grey rules above and below and the bold face at 13pt, one point
        // under the body text.
        text += ".readalso {\n" +
                " border-top: 1px solid #d2d0d0;\n" +
                "    border-bottom: 1px solid #d2d0d0;\n" +
                "    padding: 10px 0;\n" +
                "    display: block;\n" +
                "    margin: 18px 0;\n" +
                "    font-size: 13pt;\n" +
                "    font-family: font_bold;\n" +
                "}";

        // .created is sized in px rather than pt and has a fixed grey, so it does not follow the
        // body colour.
        text += ".created {\n" +
                "font-family: \"font_regular\";\n" +
                "font-size: 14px;\n" +
                "color: #828282;\n" +
                "line-height: 130%;\n" +
                "display: block;}";

        // Images are stretched to the page width, and height auto keeps their aspect ratio.
        text += "img {\n" +
                "   width: 100%;\n" +
                "   height: auto;\n" +
                "}";

        // content goes in as raw HTML right after the style block, so any markup in it is rendered
        // as is.
        text += "</style>\n</head>\n<body link=\"#DD1E26\">\n\n" +
                content + "\n</body>\n</html>\n";

        return text;
    }

    /**
     * Five-argument variant: each null argument is replaced by a default (white background, black
     * text, #DD1E26 links, 130% line height), and the values are inserted into the CSS text
     * unchanged, so they must already be valid CSS values such as #333333 or 150%.
     */
    public static String readAlsoStyleHandling(String content, String fontColor, String linkColor, String line_height, String backgroundColor) {
        String text = "<!DOCTYPE html>\n<html>\n<head>\n<style>\n" +
                "@font-face {\n" +
                "    font-family: font_regular;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_regular.ttf\")\n" +
                "}\n";

        text += "@font-face {\n" +
                "    font-family: font_bold;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_bold.ttf\")\n" +
                "}\n";

        // Defaults are filled after the font rules but before the body rule reads them; moving
        // these below the body append would put the literal text null into the CSS.
        if(backgroundColor == null) backgroundColor = "#ffffff";
        if(fontColor == null) fontColor = "#000000";
        if(linkColor == null) linkColor = "#DD1E26";
        if(line_height == null) line_height = "130%";

        text += "body {\n" +
                "    font-family: font_regular;\n" +
                "    font-size: 14pt;\n" +
                "    color: "+fontColor+";\n" +
                "    line-height: "+line_height+";\n" +
                "    background-color: "+backgroundColor+";\n" +
                "    margin:0;" +
                "    padding:0;";
        text += "}" +
                "iframe {\n" +
                "        display: block;\n" +
                "        max-width:100%;\n" +
                "        margin-top:10px;\n" +
                "        margin-bottom:10px;\n" +
                "        }";

        text += ".readalso {\n" +
                " border-top: 1px solid #d2d0d0;\n" +
                "    border-bottom: 1px solid #d2d0d0;\n" +
                "    padding: 10px 0;\n" +
                "    display: block;\n" +
                "    margin: 18px 0;\n" +
                "    font-size: 13pt;\n" +
                "    font-family: font_bold;\n" +
                "}";

        // Unlike the one-argument variant, .created here takes the caller's line height instead of
        // a fixed 130%.
        text += ".created {\n" +
                "font-family: \"font_regular\";\n" +
                "font-size: 14px;\n" +
                "color: #828282;\n" +
                "line-height: "+line_height+";\n" +
                "display: block;}";

        text += "img {\n" +
                "   width: 100%;\n" +
                "   height: auto;\n" +
                "}";

        // linkColor goes into the body link attribute, not into a CSS rule for a elements, so it
        // colours unvisited links only.
        text += "</style>\n</head>\n<body link=\""+linkColor+"\">\n\n" +
                content + "\n</body>\n</html>\n";

        return text;
    }

    /**
     * Four-argument variant in the Lora fonts with justified body text and no background colour;
     * defaults for null arguments match the five-argument version.
     */
    public static String readAlsoStyleHandling(String content, String fontColor, String linkColor, String line_height) {
        String text = "<!DOCTYPE html>\n<html>\n<head>\n<style>\n" +
                "@font-face {\n" +
                "    font-family: Lora-Regular;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/Lora-Regular.ttf\")\n" +
                "}\n";

        // The bold face here is lora_semibold, which in this method only the .readalso rule uses.
        text += "@font-face {\n" +
                "    font-family: lora_semibold;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/lora_semibold.ttf\")\n" +
                "}\n";

        if(fontColor == null) fontColor = "#000000";
        if(linkColor == null) linkColor = "#DD1E26";
        if(line_height == null) line_height = "130%";

        // text-align: justify spreads each line across the full width, which the first two
        // variants do not set.
        text += "body {\n" +
                "    font-family: Lora-Regular;\n" +
                "    font-size: 14pt;\n" +
                "    text-align: justify;\n" +
                "    color: "+fontColor+";\n" +
                "    line-height: "+line_height+";\n" +
                "    margin:0;" +
                "    padding:0;";
        text += "}" +
                "iframe {\n" +
                "        display: block;\n" +
                "        max-width:100%;\n" +
                "        margin-top:10px;\n" +
                "        margin-bottom:10px;\n" +
                "        }";

        text += ".readalso {\n" +
                " border-top: 1px solid #d2d0d0;\n" +
                "    border-bottom: 1px solid #d2d0d0;\n" +
                "    padding: 10px 0;\n" +
                "    display: block;\n" +
                "    margin: 18px 0;\n" +
                "    font-size: 13pt;\n" +
                "    font-family: lora_semibold;\n" +
                "}";

        text += ".created {\n" +
                "font-family: \"Lora-Regular\";\n" +
                "font-size: 14px;\n" +
                "color: #828282;\n" +
                "line-height: "+line_height+";\n" +
                "display: block;}";

        text += "img {\n" +
                "   width: 100%;\n" +
                "   height: auto;\n" +
                "}";

        text += "</style>\n</head>\n<body link=\""+linkColor+"\">\n\n" +
                content + "\n</body>\n</html>\n";

        return text;
    }

    /**
     * Same page as the four-argument Lora variant but with font_regular and font_bold and
     * left-aligned body text.
     */
    public static String readAlsoStyleHandlingWeekenderBasic(String content, String fontColor, String linkColor, String line_height, String summary1, String Summary2) {
        String text = "<!DOCTYPE html>\n<html>\n<head>\n<style>\n" +
                "@font-face {\n" +
                "    font-family: font_regular;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_regular.ttf\")\n" +
                "}\n";

        text += "@font-face {\n" +
                "    font-family: font_bold;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_bold.ttf\")\n" +
                "}\n";

        if(fontColor == null) fontColor = "#000000";
        if(linkColor == null) linkColor = "#DD1E26";
        if(line_height == null) line_height = "130%";

        text += "body {\n" +
                "    font-family: font_regular;\n" +
                "    font-size: 14pt;\n" +
                "    color: "+fontColor+";\n" +
                "    line-height: "+line_height+";\n" +
                "    margin:0;" +
                "    padding:0;";
        text += "}" +
                "iframe {\n" +
                "        display: block;\n" +
                "        max-width:100%;\n" +
                "        margin-top:10px;\n" +
                "        margin-bottom:10px;\n" +
                "        }";


        text += ".readalso {\n" +
                " border-top: 1px solid #d2d0d0;\n" +
                "    border-bottom: 1px solid #d2d0d0;\n" +
                "    padding: 10px 0;\n" +
                "    display: block;\n" +
                "    margin: 18px 0;\n" +
                "    font-size: 13pt;\n" +
                "    font-family: font_bold;\n" +
                "}";

        text += ".created {\n" +
                "font-family: \"font_regular\";\n" +
                "font-size: 14px;\n" +
                "color: #828282;\n" +
                "line-height: "+line_height+";\n" +
                "display: block;}";

        text += "img {\n" +
                "   width: 100%;\n" +
                "   height: auto;\n" +
                "}";

        text += "</style>\n</head>\n<body link=\""+linkColor+"\">\n\n" +
                content + "\n</body>\n</html>\n";

        return text;
    }


    /**
     * Builds a column page: a fixed italic introduction, then the summary's first character as a
     * large drop cap, the rest of the summary as a paragraph, then content. summary must be
     * non-null and at least one character long, or charAt(0) throws; for summary "Hello" the cap
     * is H and the paragraph holds ello.
     */
    public static String readAlsoStyleHandlingWorkItRight(String content, String fontColor, String linkColor, String line_height, String summary) {
        String firstChar = String.valueOf(summary.charAt(0));
        String remainingContent = summary.substring(1);

        String text = "<!DOCTYPE html>\n<html>\n<head>\n<style>\n" +
                "@font-face {\n" +
                "    font-family: font_regular;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_regular.ttf\")\n" +
                "}\n";

        text += "@font-face {\n" +
                "    font-family: font_bold;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_bold.ttf\")\n" +
                "}\n";

        if(fontColor == null) fontColor = "#000000";
        if(linkColor == null) linkColor = "#DD1E26";
        if(line_height == null) line_height = "130%";

        text += "body {\n" +
                "    font-family: font_regular;\n" +
                "    font-size: 14pt;\n" +
                "    text-align: justify;\n" +
                "    color: "+fontColor+";\n" +
                "    line-height: "+line_height+";\n" +
                "    margin:0;" +
                "    padding:0;";
        text += "}" +
                "iframe {\n" +
                "        display: block;\n" +
                "        max-width:100%;\n" +
                "        margin-top:10px;\n" +
                "        margin-bottom:10px;\n" +
                "        }";

        // .firstChar floats left at 110px with a 100px line height, so body text wraps beside the
        // letter for several lines; Roboto has no @font-face above, so it comes from the fonts
        // already available to the renderer.
        text += ".firstChar {\n" +
                "    font-family: Roboto;\n" +
                "    font-size: 110px;\n" +
                "    color: #8a8c8e;\n" +
                "    line-height: 100px;" +
                "    margin:0;" +
                "    float:left;" +
                "    padding-right: 10px;";
        text += "}";

        text += ".readalso {\n" +
                " border-top: 1px solid #d2d0d0;\n" +
                "    border-bottom: 1px solid #d2d0d0;\n" +
                "    padding: 10px 0;\n" +
                "    display: block;\n" +
                "    margin: 18px 0;\n" +
                "    font-size: 13pt;\n" +
                "    font-family: font_bold;\n" +
                "}";

        text += ".created {\n" +
                "font-family: \"font_regular\";\n" +
                "font-size: 14px;\n" +
                "color: #828282;\n" +
                "line-height: "+line_height+";\n" +
                "display: block;}";

        text += "img {\n" +
                "   width: 100%;\n" +
                "   height: auto;\n" +
                "}";

        // Order in the body is fixed: intro, cap span, paragraph with the rest of the summary,
        // then content unchanged; here the cap is split from summary, not from content.
        text += "</style>\n</head>\n<body link=\""+linkColor+"\">\n\n" +
                "<p>\n<em>\nWork It Right is a weekly column&nbsp;that provides practical and&nbsp;insightful advice on " +
                "navigating&nbsp;the complex areas of work&nbsp;culture, career development and&nbsp;professional management.\n" +
                "</em>\n</p>\n" +
                "<span class='firstChar'>\n" + firstChar + "</span>\n" +
                "<p>\n" + remainingContent + "</p>\n\n" +
                content + "\n</body>\n</html>\n";

     return text;
    }

    /**
     * Drop-cap variant in Lora that takes the cap from content itself: charAt(3) is the letter and
     * substring(4) the rest, so the first three characters are left out of the page. For content
     * "<p>Once" the cap is O and the body continues with nce. content needs at least four
     * characters, or charAt throws.
     */
    public static String readAlsoStyleHandlingWeekender(String content, String fontColor, String linkColor, String line_height, String summary) {
        String firstChar = String.valueOf(content.charAt(3));
        String remainingContent = content.substring(4);
        String text = "<!DOCTYPE html>\n<html>\n<head>\n<style>\n" +
                "@font-face {\n" +
                "    font-family: Lora-Regular;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/Lora-Regular.ttf\")\n" +
                "}\n";

        text += "@font-face {\n" +
                "    font-family: lora_semibold;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/lora_semibold.ttf\")\n" +
                "}\n";

        if(fontColor == null) fontColor = "#000000";
        if(linkColor == null) linkColor = "#DD1E26";
        if(line_height == null) line_height = "130%";

        text += "body {\n" +
                "    font-family: Lora-Regular;\n" +
                "    font-size: 14pt;\n" +
                "    text-align: justify;\n" +
                "    color: "+fontColor+";\n" +
                "    line-height: "+line_height+";\n" +
                "    margin:0;" +
                "    padding:0;";
        text += "}" +
                "iframe {\n" +
                "        display: block;\n" +
                "        max-width:100%;\n" +
                "        margin-top:10px;\n" +
                "        margin-bottom:10px;\n" +
                "        }";

        // Same float layout as the other cap rules, but in Lora-Regular and with its own colour.
        text += ".firstChar {\n" +
                "    font-family: Lora-Regular;\n" +
                "    font-size: 110px;\n" +
                "    color: #672215;\n" +
                "    line-height: 100px;" +
                "    margin:0;" +
                "    float:left;" +
                "    padding-right: 10px;";
        text += "}";

        text += ".readalso {\n" +
                " border-top: 1px solid #d2d0d0;\n" +
                "    border-bottom: 1px solid #d2d0d0;\n" +
                "    padding: 10px 0;\n" +
                "    display: block;\n" +
                "    margin: 18px 0;\n" +
                "    font-size: 13pt;\n" +
                "    font-family: lora_semibold;\n" +
                "}";

        text += ".created {\n" +
                "font-family: \"Lora-Regular\";\n" +
                "font-size: 14px;\n" +
                "color: #828282;\n" +
                "line-height: "+line_height+";\n" +
                "display: block;}";

        text += "img {\n" +
                "   width: 100%;\n" +
                "   height: auto;\n" +
                "}";

        // The cap span sits directly before remainingContent with no wrapping paragraph, so text
        // flows on from whatever markup content continues with.
        text += "</style>\n</head>\n<body link=\""+linkColor+"\">\n\n" +
                "<span class='firstChar'>\n" + firstChar + "</span>\n\n" +
                remainingContent + "\n</body>\n</html>\n";

        return text;
    }

    /**
     * Like the Weekender split but keeps the first three characters: remainingContent is content
     * up to index 3 plus content from index 4, so for "<p>Once</p>" the cap is O and
     * remainingContent is "<p>nce</p>". content needs at least four characters.
     */
    public static String readAlsoStyleHandlingNew(String content, String fontColor, String linkColor, String line_height) {
        String firstChar = String.valueOf(content.charAt(3));
        String remainingContent = content.substring(0, 3) + content.substring(4);

        String text = "<!DOCTYPE html>\n<html>\n<head>\n<style>\n" +
                "@font-face {\n" +
                "    font-family: font_regular;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_regular.ttf\")\n" +
                "}\n";

        text += "@font-face {\n" +
                "    font-family: font_bold;\n" +
                "    " + "src: url(\"file:///android_asset/fonts/font_bold.ttf\")\n" +
                "}\n";

        if(fontColor == null) fontColor = "#000000";
        if(linkColor == null) linkColor = "#DD1E26";
        if(line_height == null) line_height = "130%";

        text += "body {\n" +
                "    font-family: font_regular;\n" +
                "    font-size: 14pt;\n" +
                "    text-align: justify;\n" +
                "    color: "+fontColor+";\n" +
                "    line-height: "+line_height+";\n" +
                "    margin:0;" +
                "    padding:0;";
        text += "}" +
                "iframe {\n" +
                "        display: block;\n" +
                "        max-width:100%;\n" +
                "        margin-top:10px;\n" +
                "        margin-bottom:10px;\n" +
                "        }";

        text += ".firstChar {\n" +
                "    font-family: Roboto;\n" +
                "    font-size: 110px;\n" +
                "    color: #8a8c8e;\n" +
                "    line-height: 100px;" +
                "    margin:0;" +
                "    float:left;" +
                "    padding-right: 10px;";
        text += "}";


        text += ".readalso {\n" +
                " border-top: 1px solid #d2d0d0;\n" +
                "    border-bottom: 1px solid #d2d0d0;\n" +
                "    padding: 10px 0;\n" +
                "    display: block;\n" +
                "    margin: 18px 0;\n" +
                "    font-size: 13pt;\n" +
                "    font-family: font_bold;\n" +
                "}";

        text += ".created {\n" +
                "font-family: \"font_regular\";\n" +
                "font-size: 14px;\n" +
                "color: #828282;\n" +
                "line-height: "+line_height+";\n" +
                "display: block;}";

        text += "img {\n" +
                "   width: 100%;\n" +
                "   height: auto;\n" +
                "}";

        // remainingContent is wrapped in a further <p> element after the cap span, and no other
        // copy of content follows it.
        text += "</style>\n</head>\n<body link=\""+linkColor+"\">\n\n" +
                "<span class='firstChar'>\n" + firstChar + "</span>\n" +
                "<p>\n" + remainingContent + "</p>\n" +
                "</body>\n</html>\n";

        return text;
    }


}
