package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Turns the dictionary files' UTF-8 bytes into characters.
 */
public final class Decoder
{
	/**
	 * Decodes inLength bytes of in into out, at most outLength characters, and returns how many it wrote.
	 */
	public final int decode(byte[] in,int inLength,char[] out,int outLength)
	{
		String text;
		try{
			text=new String(in,0,inLength,"UTF-8");
		}catch(UnsupportedEncodingException e){
			return 0;
		}
		int len=text.length()<outLength?text.length():outLength;
		text.getChars(0,len,out,0);
		return len;
	}
}
