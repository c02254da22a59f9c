// Stand-in for Minecraft 26.1's TagParser, not the game's code: reads the SNBT that CompoundTag writes
// (compounds, quoted or bare keys, quoted strings, ints).
package net.minecraft.nbt;

public final class TagParser {
    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    /**
     * Errors are IllegalArgumentException here, while Minecraft's parser throws
     * CommandSyntaxException.
     */
    public static CompoundTag parseCompoundFully(String text) {
        TagParser parser = new TagParser(text);
        CompoundTag tag = parser.compound();
        if (parser.skipSpace() != text.length()) throw parser.error("Trailing data");
        return tag;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (peek() == '}') pos++;
        else {
            do {
                // A single-quoted key fails here, though Minecraft's SNBT accepts single quotes.
                String key = peek() == '"' ? quoted() : bare();
                expect(':');
                tag.put(key, value());
            } while (next(','));
            expect('}');
        }
        return tag;
    }

    private Tag value() {
        char c = peek();
        if (c == '{') return compound();
        if (c == '"') return new StringTag(quoted());
        try {
            // A bare word like abc or a number like 1b fails here; Minecraft reads a string and a
            // byte.
            return new IntTag(Integer.parseInt(bare()));
        } catch (NumberFormatException e) {
            throw error("Expected a value");
        }
    }

    private String quoted() {
        StringBuilder out = new StringBuilder();
        pos++;
        while (pos < text.length() && text.charAt(pos) != '"') {
            if (text.charAt(pos) == '\\') pos++;
            if (pos < text.length()) out.append(text.charAt(pos++));
        }
        expect('"');
        return out.toString();
    }

    private String bare() {
        int start = skipSpace();
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_-.+".indexOf(text.charAt(pos)) >= 0)) pos++;
        if (start == pos) throw error("Expected a key or value");
        return text.substring(start, pos);
    }

    private char peek() {
        if (skipSpace() >= text.length()) throw error("Unexpected end");
        return text.charAt(pos);
    }

    private boolean next(char c) {
        if (skipSpace() < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!next(c)) throw error("Expected '" + c + "'");
    }

    private int skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        return pos;
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at " + pos + ": " + text);
    }
}
