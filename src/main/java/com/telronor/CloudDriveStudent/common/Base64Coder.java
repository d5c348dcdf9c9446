/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet and
 * '=' padding. The static block fills encodeTable with the 64 symbols in order, and decodeTable
 * with each symbol's 6-bit value. encode walks the input three bytes at a time. decodeToBytes
 * strips whitespace, decodes every full group, then treats the last group apart because of
 * padding, and reports malformed input by returning null.
 */
package com.telronor.CloudDriveStudent.common;

public final class Base64Coder
{
  private static char padChar = '=';
  private static byte[] decodeTable = new byte[128];
  private static char[] encodeTable = new char[64];

  static
  {
    int i = 0;

    int j = 0;

    int k;
    // Every ASCII code starts at -1 so that isBase64Char rejects anything the later loops leave
    // unassigned.
    for (k = 0; k < 128; k++)
      decodeTable[k] = -1;
    for (k = 90; k >= 65; k--)
      decodeTable[k] = ((byte) (k - 65));
    for (k = 122; k >= 97; k--)
      decodeTable[k] = ((byte) (26 + (k - 97)));
    for (k = 57; k >= 48; k--)
      decodeTable[k] = ((byte) (52 + (k - 48)));
    decodeTable['+'] = 62;
    decodeTable['/'] = 63;
    for (k = 0; k <= 25; k++)
      encodeTable[k] = ((char) (65 + k));
    for (k = 26; k <= 51; k++)
    {
      encodeTable[k] = ((char) (97 + j));
      j++;
    }
    for (k = 52; k <= 61; k++)
    {
      encodeTable[k] = ((char) (48 + i));
      i++;
    }
    encodeTable[62] = '+';
    encodeTable[63] = '/';
  }

  public static String encode(byte[] b) {
    String result = null;
    if (b == null) {}
    else {
      int numBits = b.length << 3;
      if (numBits == 0) {
        result = "";
      } else {
        int numCompletedBytes = numBits / 24;
        int numBitsLeftOver = numBits % 24;

        // Four output chars per started 3-byte group. The + binds before <<, so this is (extra +
        // full) << 2. Example: 5 bytes are 40 bits, one full group with 16 bits left, so (1 + 1)
        // << 2 = 8 chars.
        char[] encodedResult = new char[(numBitsLeftOver != 0 ? 1 : 0) + numCompletedBytes << 2];

        int inputIndex = 0;
        int outputIndex = 0;

        for (int i = 0; i < numCompletedBytes; i++) {
          byte val1 = b[(inputIndex++)];
          byte val2 = b[(inputIndex++)];
          byte val3 = b[(inputIndex++)];
          byte val4 = (byte)(val2 & 0xF);
          byte val5 = (byte)(val1 & 0x3);
          // Java sign-extends a negative byte when shifting, so the XOR clears the copied sign
          // bits before the cast. Example: val1 = -1 gives -1 >> 2 = 0xFFFFFFFF, XOR 0xC0 gives
          // 0xFFFFFF3F, and the byte keeps 63.
          byte val6 = (byte)((val1 & 0xFFFFFF80) == 0 ? val1 >> 2 : val1 >> 2 ^ 0xC0);
          byte val7 = (byte)((val2 & 0xFFFFFF80) == 0 ? val2 >> 4 : val2 >> 4 ^ 0xF0);
          byte val8 = (byte)((val3 & 0xFFFFFF80) == 0 ? val3 >> 6 : val3 >> 6 ^ 0xFC);
          encodedResult[(outputIndex++)] = encodeTable[val6];

          // The second symbol joins the low 2 bits of the first byte with the high 4 bits of the
          // second. The third symbol joins the low 4 bits of the second byte with the high 2 bits
          // of the third.
          encodedResult[(outputIndex++)] = encodeTable[(val7 | val5 << 4)];

          encodedResult[(outputIndex++)] = encodeTable[(val8 | val4 << 2)];

          encodedResult[(outputIndex++)] = encodeTable[(val3 & 0x3F)];
        }

        // One leftover byte makes two symbols, its top 6 bits and then its low 2 bits followed by
        // zeros, plus two pad chars. Two leftover bytes make three symbols and one pad char.
        if (numBitsLeftOver == 8) {
          byte val1 = b[inputIndex];
          byte val2 = (byte)(val1 & 0x3);
          byte val6 = (byte)((val1 & 0xFFFFFF80) == 0 ? val1 >> 2 : val1 >> 2 ^ 0xC0);

          encodedResult[(outputIndex++)] = encodeTable[val6];
          encodedResult[(outputIndex++)] = encodeTable[(val2 << 4)];

          encodedResult[(outputIndex++)] = padChar;
          encodedResult[(outputIndex++)] = padChar;
        }
        else if (numBitsLeftOver == 16) {
          byte val1 = b[inputIndex];
          byte val2 = b[(inputIndex + 1)];
          byte val4 = (byte)(val2 & 0xF);
          byte val5 = (byte)(val1 & 0x3);
          byte val6 = (byte)((val1 & 0xFFFFFF80) == 0 ? val1 >> 2 : val1 >> 2 ^ 0xC0);
          byte val7 = (byte)((val2 & 0xFFFFFF80) == 0 ? val2 >> 4 : val2 >> 4 ^ 0xF0);
          encodedResult[(outputIndex++)] = encodeTable[val6];

          encodedResult[(outputIndex++)] = encodeTable[(val7 | val5 << 4)];

          encodedResult[(outputIndex++)] = encodeTable[(val4 << 2)];

          encodedResult[(outputIndex++)] = padChar;
        }
        result = new String(encodedResult);
      }
    }
    return result;
  }

  private static boolean isPadChar(char paramChar)
  {
    return paramChar == padChar;
  }

  public static byte[] decodeToBytes(String s) {
    if (s == null) {
      return null;
    }
    char[] base64Data = s.toCharArray();

    // 去掉空白字符
    int dataSize = 0;
    // Space, CR, LF and tab are dropped by compacting the kept chars to the front of the same
    // array, so dataSize counts only those.
    if (base64Data != null) {
      int j = 0;
      for (int i = base64Data.length; j < i; j++) {
        boolean bool = base64Data[j] == ' ' || base64Data[j] == '\r' || base64Data[j] == '\n' || base64Data[j] == '\t';
        if (!bool) {
          base64Data[(dataSize++)] = base64Data[j];
        }
      }
    }
    // After stripping, a length of 3 such as "abc" returns null. An all-whitespace string returns
    // an empty array.
    int tail = dataSize % 4;
    if (tail != 0) {
      return null;
    }

    int numberQuadruple = dataSize / 4;
    if (numberQuadruple == 0) {
      return new byte[0];
    }

    // Room for three bytes per group. When the last group is padded, a shorter copy is returned
    // instead.
    byte[] decodedData = new byte[numberQuadruple * 3];

    int dataIndex = 0;
    int encodedIndex = 0;

    int i = 0;
    // Every group before the last must be four real symbols, so '=' there makes the result null.
    for (; i < numberQuadruple - 1; i++) {
      char c1 = base64Data[(dataIndex++)];
      if (!isBase64Char(c1))
        return null;
      char c2 = base64Data[(dataIndex++)];
      if (!isBase64Char(c2))
        return null;
      char c3 = base64Data[(dataIndex++)];
      if (!isBase64Char(c3))
        return null;
      char c4 = base64Data[(dataIndex++)];
      if (!isBase64Char(c4))
        return null;

      byte b1 = decodeTable[c1];
      byte b2 = decodeTable[c2];
      byte b3 = decodeTable[c3];
      byte b4 = decodeTable[c4];

      decodedData[(encodedIndex++)] = (byte)(b1 << 2 | b2 >> 4);
      decodedData[(encodedIndex++)] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
      decodedData[(encodedIndex++)] = (byte)(b3 << 6 | b4);
    }

    // 最后一组可能带有填充字符
    char c1 = base64Data[(dataIndex++)];
    if (!isBase64Char(c1))
      return null;
    char c2 = base64Data[(dataIndex++)];
    if (!isBase64Char(c2))
      return null;

    byte b1 = decodeTable[c1];
    byte b2 = decodeTable[c2];
    char c3 = base64Data[dataIndex];
    char c4 = base64Data[(dataIndex + 1)];

    // The last group must be four symbols (3 bytes), two symbols plus "==" (1 byte), or three
    // symbols plus "=" (2 bytes). Any other mix, such as "=x" at the end, returns null.
    if ((isBase64Char(c3)) && (isBase64Char(c4))) {
      byte b3 = decodeTable[c3];
      byte b4 = decodeTable[c4];
      decodedData[(encodedIndex++)] = (byte)(b1 << 2 | b2 >> 4);
      decodedData[(encodedIndex++)] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
      decodedData[encodedIndex] = (byte)(b4 | b3 << 6);
      return decodedData;
    }
    if ((isPadChar(c3)) && (isPadChar(c4))) {
      // With "==" only the top 2 bits of the second symbol belong to the byte, so its low 4 bits
      // must be zero. "QR==" is rejected, while "QQ==" gives 16 << 2 | 16 >> 4 = 65.
      if ((b2 & 0xF) != 0)
        return null;
      byte[] sub_decodedData = new byte[i * 3 + 1];
      System.arraycopy(decodedData, 0, sub_decodedData, 0, i * 3);
      sub_decodedData[encodedIndex] = (byte)(b1 << 2 | b2 >> 4);
      return sub_decodedData;
    }
    if ((!isPadChar(c3)) && (isPadChar(c4))) {
      byte b3 = decodeTable[c3];
      // With a single '=', the low 2 bits of the third symbol must likewise be zero.
      if ((b3 & 0x3) != 0)
        return null;
      byte[] sub_decodedData = new byte[i * 3 + 2];
      System.arraycopy(decodedData, 0, sub_decodedData, 0, i * 3);
      sub_decodedData[encodedIndex] = (byte)(b1 << 2 | b2 >> 4);
      sub_decodedData[(encodedIndex + 1)] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
      return sub_decodedData;
    }
    return null;
  }

  public static String decodeToString(String paramString)
  {
    byte[] arrayOfByte = decodeToBytes(paramString);
    // Builds the text with the platform default charset and passes null through for invalid input.
    return arrayOfByte == null ? null : new String(arrayOfByte);
  }

  private static boolean isBase64Char(char paramChar)
  {
    // The < 128 test keeps non-ASCII chars from indexing past decodeTable.
    return paramChar < 128 && decodeTable[paramChar] != -1;
  }
}
