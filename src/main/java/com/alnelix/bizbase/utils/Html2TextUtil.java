package com.alnelix.bizbase.utils;

/**
 * Plain text from html content.
 */
public class Html2TextUtil {

    /**
     * Drops every html tag, then tabs and carriage returns (a newline goes only where "</a>"
     * follows it).
     */
    public static String StripHT(String strHtml) {
        String txtcontent = strHtml.replaceAll("</?[^>]+>", "");
        txtcontent = txtcontent.replaceAll("<a>\\s*|\t|\r|\n</a>", "");
        return txtcontent;
    }

    /**
     * Drops every html tag but keeps the layout as white space: line breaks and paragraph ends
     * become newlines and "&nbsp;" becomes a space.
     */
    public static String StripWithSpace(String strHtml) {
        String txtcontent = strHtml.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n");
        txtcontent = txtcontent.replaceAll("</?[^>]+>", "");
        txtcontent = txtcontent.replace("&nbsp;", " ");
        return txtcontent;
    }
}
