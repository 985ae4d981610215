/*
 * Reads a raw text block through the reader at a given offset and turns each <Bucket element in
 * it, in document order, into a time bucket carrying its position, ticks and per-counter ticks.
 * Counter ticks are decoded using the profile's native counter count and the zero-compact flag
 * fixed at construction.
 */
package com.ibm.vpa.profile.reader.etm.internal;

import com.ibm.vpa.common.util.CounterTicksUtil;
import com.ibm.vpa.profile.core.model.ITimeBucket;
import com.ibm.vpa.profile.core.model.ModelFactory;
import com.ibm.vpa.profile.core.model.ProfileModel;
import com.ibm.vpa.profile.core.readers.ITimeDataParser;
import com.ibm.vpa.profile.core.readers.ProfileReadException;
import com.ibm.vpa.profile.core.util.XMLUtils;
import com.ibm.vpa.profile.reader.etm.ETMProfileReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimerDataParser implements ITimeDataParser {

	private static final String	ATTR_COUNTER_TICKS	= "counterTicks=\"";	//$NON-NLS-1$
	private static final String	ATTR_TICKS			= "ticks=\"";			//$NON-NLS-1$
	private static final String	ATTR_POS			= "pos=\"";				//$NON-NLS-1$

	public ETMProfileReader	 reader	 = null;
	private ProfileModel	 profile;
	private boolean			 zeroCompact;

	public TimerDataParser(ETMProfileReader reader, ProfileModel profile, boolean zeroCompact) {
		this.reader = reader;
		this.profile = profile;
		this.zeroCompact = zeroCompact;
	}

	@Override
	public List<ITimeBucket> parseTimeData(long offset, int size) throws ProfileReadException {

		// A non-positive offset means there is no time data, so an empty immutable list is
		// returned without reading anything.
		if (offset <= 0) {
			return Collections.emptyList();
		}
		List<ITimeBucket> buckets = new ArrayList<ITimeBucket>();
		// pos and ticks are declared outside the loop, so a Bucket lacking one of these attributes
		// inherits the value from the previous Bucket, or 0 for the first.
		int pos = 0;
		float ticks = 0;
		float[] counterTicks = null;
		String timeData = reader.readRawContent(offset, size);
		int index = -1;
		do{
			// Starting from index + 1 with index at -1 scans from 0, then from just past each
			// previous match; indexOf returns -1 after the last Bucket, which ends the loop.
			index = timeData.indexOf("<Bucket", index + 1); //$NON-NLS-1$
			if (index >= 0) {
				String bucketTag = XMLUtils.substringToEndOfTag(timeData, index);
				String attrvalue = XMLUtils.getAttribute(bucketTag, 0, ATTR_POS, "Bucket"); //$NON-NLS-1$
				if (attrvalue != null)
					pos = Integer.parseInt(attrvalue);
				attrvalue = XMLUtils.getAttribute(bucketTag, 0, ATTR_TICKS, "Bucket"); //$NON-NLS-1$
				if (attrvalue != null)
					ticks = Float.parseFloat(attrvalue);

				attrvalue = XMLUtils.getAttribute(bucketTag, 0, ATTR_COUNTER_TICKS, "Bucket"); //$NON-NLS-1$
				counterTicks = getCounterTicksFromString(attrvalue);
				ITimeBucket bucket = ModelFactory.createTimeBucket(pos, ticks, counterTicks);
				buckets.add(bucket);
			}

		}while(index >= 0);

		return buckets;

	}


	private float[] getCounterTicksFromString(String attrvalue) {
		return CounterTicksUtil.getCounterTicksFromString(attrvalue,profile.getNativeCounterCount(), zeroCompact);
	}


}
