package org.evvotor.voice;

public final class AudioLevelMeter {

	private static int lowLevel = 0;
	private static int highLevel = 0;
	private static int baseLevel = 0;  // Average level of the first calibration samples.
	private static long lastSample = 0;
	private static boolean calibrated = false;
	private static int calibrationCount = 0;
	private static int peakLevel = 0;
	private static long calibrationBase = 0;
	private static int sampleIndex = 0;
	private static boolean enabled = true;
	
	public static int computeLevel(byte[] sample){
		int bytesRead = sample.length; //no offset for now

		long sum = 0;        // Sum of the sample amplitudes.
		int n = 0;         // Number of samples summed.
		int value;
		int meanLevel;

		// Reads 16-bit little-endian pairs but never the last one, so a 6-byte buffer yields 2
		// samples. Under 4 bytes n stays zero and the mean division throws.
		for (int i = 0; i + 1 < bytesRead + 0 - 1; i += 2){
			// 16-bit little-endian sample, folded to its magnitude
			value = (sample[i] & 0xff) + (sample[i + 1] & 0xff) * 256;

			// Values above 32768 are negative samples and are folded to magnitude, so 65535
			// becomes 1.
			if (value > 65536 / 2)
				value = 65536 - value;

			sum += value;
			n++;

		}

		// Mean amplitude of this buffer.
		meanLevel = (int)(sum / n);


		// The first three calls only calibrate the base level.
		if (calibrationCount < 3) {
			// Running mean of the first three buffer means; 30, 60 and 90 give 30, 45, then 60.
			calibrationCount++;
			baseLevel = (int)((meanLevel + baseLevel * (calibrationCount-1)) / calibrationCount);
			if (calibrationCount == 3){
				calibrationBase = baseLevel * 5;
				highLevel = (int)calibrationBase;
			}
			return 0;
		}

		int finalLevel ;
		if (meanLevel > highLevel)
			highLevel = meanLevel;
		// Maps the amount above baseLevel onto 128 steps of the span from baseLevel to highLevel.
		finalLevel = (int)Math.floor((float)(meanLevel - baseLevel) / (highLevel - baseLevel) * 128);

		return finalLevel;

	}

}
