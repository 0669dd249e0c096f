package com.fensaro.utilities.io;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class ByteCounterOutputStream
	extends DataOutputStream {

	public ByteCounterOutputStream(OutputStream out) {
		super(out);
	}

	//Method not synchronized. It can return
	//obsolete values in multi-threading
	public int bytesWrittenSoFar() {
		// Reads the count kept by DataOutputStream, which grows with every byte written through
		// this stream.
		return written;
	}

}
