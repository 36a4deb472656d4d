/*
 * Renders ul, ol and li tags for Html text conversion. Each item gets a tab plus a bullet or a
 * running number, items after the first start on a new line, and closing a list adds a blank line.
 */
package com.sybelix.misc;

import android.text.Editable;
import android.text.Html;

import java.util.Locale;

import org.xml.sax.XMLReader;

public final class TagHandler implements Html.TagHandler {

  public static final String BULLET = "•";

  private String parentTag = null;
  /**
   * The counter resets to 1 at both the start and end of a list. For example, <ol><li>a<li>b</ol>
   * yields "\t1. a\n\t2. b\n\n".
   */
  private int liIndex = 1;

  @Override
  public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {

    switch(tag) {
      case "ul":
      case "ol":
        parentTag = opening ? tag : null;
        liIndex = 1;

        if (!opening) {
          output.append("\n\n");
        }
        break;

      case "li":
      case "li1":
        if (opening) {
          output.append(liIndex == 1 ? "\t" : "\n\t");

          if (parentTag != null && parentTag.equals("ol")) {
            output.append(String.format(Locale.ENGLISH, "%d.", liIndex));
          } else {
            output.append(BULLET);
          }

          output.append(" ");

          liIndex++;
        }
        break;
    }

  }

}
