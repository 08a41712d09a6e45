/*
 * Parses a picture's SVG-like text into regions and keeps them indexed for the game. parse reads
 * the svg size and every path element with an XML pull parser, and builds each Segment's drawable
 * Path and its point rings from the d attribute. It then fills byColor and bySymbol through reset.
 * Both maps hold the same Segment objects as segments, and reset rebuilds them with every region.
 * Hit tests use the recorded rings rather than the Android Path.
 */
package artwork;

import android.graphics.Path;
import android.graphics.PointF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A picture as read from its 2.data, an SVG-like text:
 * <pre>
 * &lt;svg width="600" height="600"&gt;
 *   &lt;path id="1" n="2" fill="#4fc3f7" cx="300" cy="100" d="M0 0 L600 0 L600 200 L0 200 Z"/&gt;
 * &lt;/svg&gt;
 * </pre>
 * Each path is one region: its id, colour number (n), colour, the centre where its number is
 * shown, and its outline (M, L, H, V and Z, absolute or relative; further subpaths cut holes).
 */
public class ImageHolder {
    /**
     * Splits path data into numbers (optional minus sign, decimals, exponent) and single command
     * letters; commas and spaces are skipped because they match neither. For example, "M10,-2.5L.5
     * 3e1" gives M, 10, -2.5, L, .5 and 3e1.
     */
    private static final Pattern TOKEN = Pattern.compile("-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?|[A-Za-z]");

    /** The replay that is running, if any. */
    public static ZoomState zoomState;

    /**
     * The picture size comes from the svg element; parse rejects a size of zero or less.
     */
    public float width;
    public float height;
    /** Every region, in the file's order. */
    public final ArrayList<Segment> segments = new ArrayList<>();
    /** The regions not filled yet, by colour ("#rrggbb", lower case). */
    public final HashMap<String, List<Segment>> byColor = new HashMap<>();
    /** The regions not filled yet, by colour number as text; a number is dropped once done. */
    public final HashMap<String, List<Segment>> bySymbol = new HashMap<>();

    /**
     * A missing attribute or an unreadable number throws, through parseFloat, parseInt,
     * toLowerCase or the matcher, so one bad path fails the whole picture.
     */
    public static ImageHolder parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        ImageHolder holder = new ImageHolder();
        // Only start tags are looked at; text, end tags and unknown elements are passed over.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("svg".equals(parser.getName())) {
                holder.width = Float.parseFloat(parser.getAttributeValue(null, "width"));
                holder.height = Float.parseFloat(parser.getAttributeValue(null, "height"));
            } else if ("path".equals(parser.getName())) {
                Segment segment = new Segment();
                segment.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
                segment.symbol = Integer.parseInt(parser.getAttributeValue(null, "n"));
                // Colours are lower-cased so they match the "#rrggbb" keys used for byColor
                // lookups.
                segment.color = parser.getAttributeValue(null, "fill").toLowerCase(Locale.US);
                segment.center = new PointF(Float.parseFloat(parser.getAttributeValue(null, "cx")),
                        Float.parseFloat(parser.getAttributeValue(null, "cy")));
                segment.setOutline(parser.getAttributeValue(null, "d"));
                holder.segments.add(segment);
            }
        }
        // Width and height stay 0 when there is no svg element, so a file without a size or
        // without paths is rejected here.
        if (holder.width <= 0 || holder.height <= 0 || holder.segments.isEmpty()) {
            throw new IllegalArgumentException("no picture in the data");
        }
        // The lists are filled only after every region has been read, so each list keeps the
        // file's order.
        holder.reset();
        return holder;
    }

    /** Puts every region back on the lists, as in a picture with nothing filled. */
    public void reset() {
        // Clearing first means that calling reset again does not add duplicates.
        byColor.clear();
        bySymbol.clear();
        for (Segment segment : segments) {
            listOf(byColor, segment.color).add(segment);
            listOf(bySymbol, String.valueOf(segment.symbol)).add(segment);
        }
    }

    /**
     * Empties all three collections; width and height are kept.
     */
    public void recycle() {
        segments.clear();
        byColor.clear();
        bySymbol.clear();
    }

    /**
     * Returns the list for a key, creating and storing an empty one the first time the key is
     * seen.
     */
    private static List<Segment> listOf(HashMap<String, List<Segment>> map, String key) {
        List<Segment> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    /**
     * One palette entry of the picture: colour number, colour ("#rrggbb"), whether all its
     * regions are filled and whether it is the picked one.
     */
    public static class PaintItemData {
        public int number;
        public boolean finished;
        public String color;
        public boolean selected;
    }

    /** One region of the picture. */
    public static class Segment {
        public int id;
        public Path path;
        /** The colour number shown in the region. */
        public int symbol;
        public PointF center;
        public String color;
        /** The outline's rings as x, y pairs, for hit tests. */
        public final ArrayList<float[]> rings = new ArrayList<>();
        /** Size of the number's text, in picture units. */
        public float labelSize;

        /**
         * Builds the Path and the rings in one pass over the tokens, with x and y tracking the
         * current point so that relative commands add to it. For example, "M10 10 h5 v5 z" moves
         * to (10,10), draws to (15,10) and then (15,15), and closes with the ring
         * 10,10,15,10,15,15.
         */
        void setOutline(String data) {
            path = new Path();
            // Even-odd filling draws later subpaths that lie inside the first one as holes, which
            // matches contains.
            path.setFillType(Path.FillType.EVEN_ODD);
            ArrayList<String> tokens = new ArrayList<>();
            Matcher matcher = TOKEN.matcher(data);
            while (matcher.find()) {
                tokens.add(matcher.group());
            }
            ArrayList<Float> ring = new ArrayList<>();
            float x = 0, y = 0;
            char command = 'M';
            // i advances inside each case, so a run of numbers after one letter repeats that
            // command, as in "L1 2 3 4".
            for (int i = 0; i < tokens.size(); ) {
                char c = tokens.get(i).charAt(0);
                if (Character.isLetter(c)) {
                    command = c;
                    i++;
                    // After Z, the current point goes back to the first point of the most recently
                    // recorded ring; if no ring has been recorded yet, it stays where it is.
                    if (c == 'Z' || c == 'z') {
                        path.close();
                        closeRing(ring);
                        if (rings.size() > 0) {
                            float[] last = rings.get(rings.size() - 1);
                            x = last[0];
                            y = last[1];
                        }
                    }
                    continue;
                }
                boolean relative = Character.isLowerCase(command);
                switch (Character.toUpperCase(command)) {
                    case 'M':
                        // A new move ends the ring in progress, so each subpath becomes its own
                        // ring; a relative first move counts from (0,0).
                        closeRing(ring);
                        x = Float.parseFloat(tokens.get(i)) + (relative ? x : 0);
                        y = Float.parseFloat(tokens.get(i + 1)) + (relative ? y : 0);
                        i += 2;
                        path.moveTo(x, y);
                        // Pairs after a move are lines.
                        command = relative ? 'l' : 'L';
                        break;
                    case 'L':
                        x = Float.parseFloat(tokens.get(i)) + (relative ? x : 0);
                        y = Float.parseFloat(tokens.get(i + 1)) + (relative ? y : 0);
                        i += 2;
                        path.lineTo(x, y);
                        break;
                    case 'H':
                        x = Float.parseFloat(tokens.get(i++)) + (relative ? x : 0);
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        y = Float.parseFloat(tokens.get(i++)) + (relative ? y : 0);
                        path.lineTo(x, y);
                        break;
                    // Curves and arcs are not read; they end the parse with this exception, which
                    // parse passes on.
                    default:
                        throw new IllegalArgumentException("unsupported path command " + command);
                }
                // Every point reached, the move's start included, is recorded, so the ring follows
                // the Path's corners.
                ring.add(x);
                ring.add(y);
            }
            // A path that ends without Z still gets its last ring recorded.
            closeRing(ring);
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            float[] outer = rings.isEmpty() ? new float[]{0, 0} : rings.get(0);
            for (int i = 0; i < outer.length; i += 2) {
                minX = Math.min(minX, outer[i]);
                maxX = Math.max(maxX, outer[i]);
                minY = Math.min(minY, outer[i + 1]);
                maxY = Math.max(maxY, outer[i + 1]);
            }
            // The label size is 30% of the smaller side of the first ring's bounding box, kept
            // between 6 and 40. A 100 by 50 region gives 15, and a 10 by 10 one gives 3, raised to
            // 6. With no ring, the box is the single point (0,0), which also gives 6.
            labelSize = Math.max(6F, Math.min(40F, Math.min(maxX - minX, maxY - minY) * 0.3F));
        }

        private void closeRing(ArrayList<Float> ring) {
            // Fewer than three points (six floats) cannot enclose an area, so such a ring is
            // dropped; the buffer is cleared either way.
            if (ring.size() >= 6) {
                float[] points = new float[ring.size()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = ring.get(i);
                }
                rings.add(points);
            }
            ring.clear();
        }

        /** Even-odd test over all rings, so a point in a hole is outside. */
        public boolean contains(float x, float y) {
            boolean inside = false;
            for (float[] ring : rings) {
                // j starts at the ring's last point, so the closing edge back to the first point
                // is tested too. Counting crossings over all rings together is what turns a hole
                // inside the outer ring into outside.
                for (int i = 0, j = ring.length - 2; i < ring.length; j = i, i += 2) {
                    float xi = ring[i], yi = ring[i + 1], xj = ring[j], yj = ring[j + 1];
                    // The first test keeps only edges with exactly one end above y, which also
                    // skips horizontal edges and so avoids dividing by zero. The second checks
                    // that the edge meets that y to the right of the point.
                    if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                        inside = !inside;
                    }
                }
            }
            return inside;
        }
    }
}
