/**
 * Reads numbers from the catalogue's packed resources.
 */
public class ByteReader
{

    /** Returns the unsigned 16-bit big-endian value of the given bytes. */
    public static int readShort(byte high, byte low)
    {
        return (high & 0xff) << 8 | low & 0xff;
    }
}
