/*
 * Holds FTP connection settings, the local and remote work folders, a file-name mask and a rename
 * suffix, and applies the last two to names. The shorter constructors chain down with the defaults
 * mask "*" and suffix ".renamed". isValid matches a name against the mask one char at a time, and
 * getNewName appends the suffix.
 */
package com.fensaro.components.mataBurro.integracao;

public class ParametrosIntegracao{
	private String username;
	private String password;
	private String ip;
	private int port;
	private String localWorkDir;
	private String remoteWorkDir;
	private String mask;
	private String renameSufix;
	/**
	 * Mask symbols read by isValid: '*' accepts the rest of the name, '&' a letter, '#' a digit,
	 * '?' any char; '-', '.' and every other char must match literally.
	 */
	public static final char ANY_STRING='*';
	public static final char ALFA='&';
	public static final char NUMERIC='#';
	public static final char ANY_CHAR='?';
	public static final char SEP='-';
	public static final char DOT='.';
	public ParametrosIntegracao(String ip,int port, String username,String password,String localWorkDir, String remoteWorkDir){
		this(ip,port,username,password,localWorkDir, remoteWorkDir, "*");
	}
	public ParametrosIntegracao(String ip,int port, String username,String password,String localWorkDir, String remoteWorkDir, String mask){
		this(ip, port, username, password, localWorkDir, remoteWorkDir, mask, ".renamed");
	}
	public ParametrosIntegracao(String ip,int port, String username,String password,String localWorkDir, String remoteWorkDir, String mask, String renameSufix){
		this.ip = ip;
		this.port = port;
		this.username = username;
		this.password = password;
		this.localWorkDir = localWorkDir;
		this.remoteWorkDir = remoteWorkDir;
		this.mask = mask;
		this.renameSufix = renameSufix;
	}
	public String getIp(){
		return ip;
	}
	public String getLocalWorkDir(){
		return localWorkDir;
	}
	public String getNewName(String oldName){
		// String.valueOf turns a null name into "null", so getNewName(null) gives "null.renamed"
		// with the default suffix.
		return new StringBuffer(String.valueOf(oldName)).append(renameSufix).toString();
	}
	public String getPassword(){
		return password;
	}

	public int getPort(){
		return port;
	}

	public String getRemoteWorkDir(){
		return remoteWorkDir;
	}
	public String getUsername(){
		return username;
	}
	public boolean isValid(String fileName){
		if(fileName == null) return false;
		// Lengths must be equal unless the mask ends in '*', in which case the name may be longer;
		// e.g. mask "AB##*" accepts "AB12x.txt" but rejects "AB1" and "ABx2x".
		if(fileName.length() == mask.length() ||
					(fileName.length() >= mask.length() && mask.endsWith("*"))){
			int len = mask.length();
			for(int i = 0; i < len; i++){
				char ch = fileName.charAt(i);
				char msk = mask.charAt(i);
				switch(msk){
					case NUMERIC:
						if(!Character.isDigit(ch)){
							return false;
						}
						break;
					case ALFA:
						if(!Character.isLetter(ch)){
							return false;
						}
						break;
					case ANY_CHAR:
						break;
					// A '*' ends the check with success wherever it sits, so later mask chars are
					// never compared.
					case ANY_STRING:
						return true;
					case DOT:
						if(ch == DOT){
							continue;
						}
						else{
							return false;
						}
					case SEP:
						if(ch == SEP){
							continue;
						}
						else{
							return false;
						}
					default:
						if(ch != msk)
							return false;
				}
			}
			return true;
		}
		return false;
	}
}
