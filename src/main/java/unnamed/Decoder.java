package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Turns the dictionary files' UTF-8 bytes into characters.
 */
public final class Decoder
{
	/**
	 * Decodes len0 bytes of in into out, at most len1 characters, and returns how many it wrote.
	 */
	public final int decode(byte[] in,int len0,char[] out,int len1)
	{
		String text;
		try{
			text=new String(in,0,len0,"UTF-8");
		}catch(UnsupportedEncodingException e){
			return 0;
		}
		int len=text.length()<len1?text.length():len1;
		text.getChars(0,len,out,0);
		return len;
	}
}
