/*
 * Mutable holder for one genericBalanceline element's values while ImportParamsLoader reads them;
 * the loader copies them into a BalanceLineGenerico only when every field is set.
 */
package com.fensaro.components.sdi.frameworkimportacao;

public class ParametrosBalanceLineGenerico {
  
    /**
     * The three file names stay null until their tags are read, and any null one blocks the
     * balance-line build.
     */
    private String lastFile;
    private String resultFile;    
    private String bkpFile;
    /**
     * Every int field starts at -1, the marker the loader checks to tell an unset value from a
     * configured one, so -1 itself cannot be used as a configured value.
     */
    private int lineLenght = -1;
    private int opCharPosition = -1;
    private int keyOffset = -1;
    private int keyLength = -1;
    private int dataOffset = -1;
    private int dataLength = -1;
    /**
     * Stays false when the useHeaderAndTrailler tag is absent or holds anything other than true;
     * the loader applies it to both header and trailer.
     */
    private boolean useHeaderAndTrailler = false;

	public String getBkpFile() {
		return bkpFile;
	}

	public int getDataLength() {
		return dataLength;
	}

	public int getDataOffset() {
		return dataOffset;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public int getKeyOffset() {
		return keyOffset;
	}

	public String getLastFile() {
		return lastFile;
	}

	public int getLineLenght() {
		return lineLenght;
	}

	public int getOpCharPosition() {
		return opCharPosition;
	}

	public String getResultFile() {
		return resultFile;
	}

	public boolean isUseHeaderAndTrailler() {
		return useHeaderAndTrailler;
	}

	public void setBkpFile(String newBkpFile) {
		bkpFile = newBkpFile;
	}

	public void setDataLength(int newDataLength) {
		dataLength = newDataLength;
	}

	public void setDataOffset(int newDataOffset) {
		dataOffset = newDataOffset;
	}

	public void setKeyLength(int newKeyLength) {
		keyLength = newKeyLength;
	}

	public void setKeyOffset(int newKeyOffset) {
		keyOffset = newKeyOffset;
	}

	public void setLastFile(String newLastFile) {
		lastFile = newLastFile;
	}

	public void setLineLenght(int newLineLenght) {
		lineLenght = newLineLenght;
	}

	public void setOpCharPosition(int newOpCharPosition) {
		opCharPosition = newOpCharPosition;
	}

	public void setResultFile(String newResultFile) {
		resultFile = newResultFile;
	}

	public void setUseHeaderAndTrailler(boolean newUseHeaderAndTrailler) {
		useHeaderAndTrailler = newUseHeaderAndTrailler;
	}        
}
