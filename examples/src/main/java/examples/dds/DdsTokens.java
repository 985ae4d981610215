package examples.dds;

import com.ibm.etools.iseries.dds.parser.tokens.DdsToken;
import com.ibm.etools.iseries.dds.parser.tokens.DdsTokenizer;
import com.ibm.etools.iseries.dds.parser.tokens.TokenizingReader;

/**
 * Runs the DDS tokenizer on keyword text and prints each token's type and source text, one a
 * line, marking a token in error.
 * Usage: DdsTokens "DSPATR(HI RI) TEXT('It''s')"
 */
public class DdsTokens {
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: DdsTokens <DDS keyword text>");
			System.exit(2);
		}
		DdsTokenizer tokenizer = new DdsTokenizer(new TokenizingReader(args[0]));
		for (DdsToken t = tokenizer.nextToken(); !t.isEOF(); t = tokenizer.nextToken())
			System.out.println(t.getType() + " " + t.getOriginalSource() + (t.isInError() ? "   <- in error" : ""));
	}
}
