import javax.microedition.lcdui.Font;

/**
 * Splits text at line breaks and wraps words to fit a width.
 */
public final class TextWrapper {
    /**
     * Returns n+1 pieces for n separators, keeping empty ones. For example, "a,,b," split at ','
     * gives "a", "", "b", "". With no separator, the text itself is returned.
     */
    public static String[] split(String text, char split) {
        char[] chars = text.toCharArray();
        int index = 0;
        CommandSet lines = null;
        for(int i = 0; i < chars.length; i++){
            if (chars[i] == split) {
                if (lines == null) {
                    lines = new CommandSet();
                }

                lines.add(new String(chars, index, i - index));
                index = i + 1;
            }
        }

        if (lines != null) {
            lines.add(new String(chars, index, chars.length - index));

            return (String[]) lines.toArray(new String[lines.size()]);
        }

        return new String[] { text };
    }

    /**
     * Supports \n and \r\n line breaks within the text.
     */
    public static String[] wrap(String t, Font f, int w, int t_w) {
        // A non-positive width disables wrapping, and the text is returned as one line.
        if (w <= 0 || t_w <= 0) {
            return new String[] { t };
        }

        final boolean isMultiline = t.indexOf('\n') != -1;
        int tw = f.stringWidth(t);

        if (tw <= w && !isMultiline) {
            return new String[] { t };
        }

        CommandSet row = new CommandSet();

        if (!isMultiline) {
            wrapLine(t, f, tw, w, t_w, row);
        } else {
            char[] chars = t.toCharArray();
            int index = 0, lineCount = 0;
            char token = ' ';

            for (int i = 0, len = chars.length; i < len; i++) {
                token = chars[i];

                // A lone '\r' is not a break and stays in the text. For "\r\n", the line ends
                // before the '\r'.
                boolean returnLine = token == '\r' && i < len - 1 && chars[i + 1] == '\n';

                // A line ends at a newline, a \r\n pair or the end of the text.
                if (token == '\n' || i == len - 1 || returnLine) {
                    lineCount++;

                    String line = null;
                    if (i == len - 1) {
                        line = new String(chars, index, i + 1 - index);
                    } else {
                        line = new String(chars, index, i - index);
                    }

                    int lineWidth = f.stringWidth(line);

                    // Wrap this line, if it extends the available width.
                    if (lineWidth <= w) {
                        row.add(line);
                    } else {
                        wrapLine(line, f, lineWidth, w, t_w, row);
                    }

                    // Skip the newline if a return was detected.
                    if (returnLine) {
                        i++;
                    }

                    index = i + 1;
                    // Only the first line uses w; every later line gets the full width t_w.
                    w = t_w;
                }
            }

            /*
             * Add an empty last line when there was more than one line and
             * the text ends with a newline.
             */
            if (lineCount > 1 && token == '\n') {
                row.add("");
            }
        }

        return (String[]) row.toArray(new String[row.size()]);
    }

    /**
     * 改行コードが含まれている文字列を処理して、必要に応じて単語の折り返しを行って
     * いる。
     */
    public static void wrapLine(String line, Font f, int width, int w, int t_w,
            CommandSet row) {
        char[] chars = line.toCharArray();
        int start = 0, breakIndex = -1, breakWidth = 0, lineWidth = 0;

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // The width includes the current character. Because the test below is >=, a line that
            // reaches exactly w also breaks.
            lineWidth += f.charWidth(c);

            if (c == '\n') {
                // Add the text to the last line, if a newline must be forced.
                row.add(new String(chars, start, i - start));

                breakIndex = -1;
                start = i + 1;
                lineWidth = 0;
                w = t_w;
                i = start;
            } else if (lineWidth >= w && i > 0) {
                if (breakIndex == -1) {
                    // No break point found; break inside the word.
                    row.add(new String(chars, start, i - start));

                    start = i;
                    // The character that overflowed starts the new line, so the width restarts at
                    // its own width.
                    lineWidth = f.charWidth(c);
                } else {
                    // Break at the last space or tab.
                    lineWidth -= breakWidth;
                    row.add(new String(chars, start, breakIndex - start));

                    start = breakIndex + 1;
                    breakIndex = -1;
                }
                w = t_w;
            } else if (c == ' ' || c == '\t') {
                breakIndex = i;
                breakWidth = lineWidth;
            }
        }

        row.add(new String(chars, start, chars.length - start));
    }
}
