package com.ibm.etools.iseries.dds.parser;

import com.ibm.etools.iseries.dds.dom.DdsModel;
import com.ibm.etools.iseries.dds.dom.DdsType;
import com.ibm.etools.iseries.dds.dom.Keyword;
import com.ibm.etools.iseries.dds.dom.KeywordParmComposite;
import com.ibm.etools.iseries.dds.dom.SourceLocation;
import com.ibm.etools.iseries.subsystems.qsys.api.IBMiConnection;

import java.util.Iterator;

/**
 * Entry points that turn DDS source from a local file, a member on the system or a keyword string
 * into a DOM model.
 */
public interface IDdsParser {
 /**
  * Parse a source file.
  */
public abstract DdsModel parse(SourceFile sourceFile);
 /**
  * The three flags are passed through to the parse. The single-argument form takes no flags.
  */
 public abstract DdsModel parse(SourceFile sourceFile, boolean isDescription, 
 								boolean fixedDescriptions, boolean parseCallParms);
 
 /**
  * Parse a filename.  
  */
 public abstract DdsModel parse(String sourceFilename);
 
 /**
  * Parse a filename using an arbitrary CCSID.  
  */
 public abstract DdsModel parse(String sourceFilename, int ccsid, boolean isDescription, 
			boolean fixedDescriptions, boolean parseCallParms);
 
 /**
  * Parse a member on the iSeries
  * @param remoteConnection The connection to the iSeries
  * @param library The library containing the source file
  * @param sourceFile The name of the source file
  * @param member The name of the source member
  * @return The model
  */
 public abstract DdsModel parse(IBMiConnection remoteConnection, 
		                             String library,
		                             String sourceFile, 
		                             String member);
 
 public abstract DdsModel parse(IBMiConnection remoteConnection, 
		 String library,
		 String sourceFile, 
		 String member,
		 boolean isDescription, 
		 boolean fixedDescriptions, 
		 boolean parseCallParms);
 
 
	/**
	 * Parse a string as if it were the text of one or more keywords for a given file.
	 * @param keywordText
	 * @param fileDescription used as context for the parse.
	 * @return an Iterator on the parsed keywords.
	 */
	 public Iterator<Keyword> parseKeywords(String keywordText, DdsType fileDescription);
	 /**
	  * Parses keywords without a file description as context.
	  */
	 public Iterator<Keyword> parseKeywords(String keywordText);
	 /**
	  * Keyword text is taken from the given location. That location is also the one reported in
	  * error messages.
	  */
	 public Iterator<Keyword> parseKeywords(SourceLocation locationToUseInErrorMessages, DdsType fileDescription);
	 public Iterator<Keyword> parseKeywords(String keywordText, DdsModel model);
	 public Iterator<Keyword> parseKeywords(SourceLocation locationToUseInErrorMessages, DdsModel model);

	 /**
	  * Parses text as a single keyword parameter rather than a whole keyword.
	  */
	 public KeywordParmComposite parseSingleParm(String text, DdsModel model);
	 public KeywordParmComposite parseSingleParm(String text);

	 
 
}
