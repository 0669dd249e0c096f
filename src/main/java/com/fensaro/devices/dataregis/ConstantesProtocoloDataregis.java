package com.fensaro.devices.dataregis;

/**
 * Signal bytes, command types and return codes shared by the Dataregis protocol classes.
 */
interface ConstantesProtocoloDataregis
{

    // Sinais
    public final static byte ACKN = 0x04;
    public final static byte NACKN = 0x06;
    public final static byte ACKC = 0x08;
    public final static byte END = 0x0D;
    public final static byte EOM = 0x1A;
    /**
     * NO_ANSWER and START use negative values that a byte read from the line would not normally
     * take; START shares the value -2 with CMD_COMUM.
     */
    public final static byte NO_ANSWER = -1;
	public final static byte START = -2;
    
    // tipos de comando para o protocolo do Dataregis
    public final static byte CMD_COMUM = -2;
	/**
	 * The command type tells the protocol how to treat the command being sent.
	 */
	public final static byte CMD_LEITURA = -3;  // le
	public final static byte CMD_DOC = -4;  // eh um comando sobre o cupom fiscal
	
	// Versoes de Firmware
	public final static byte FIRMWAREXX03 = 3;
	public final static byte FIRMWAREXX05 = 5;

	// Codigos de retorno do Protocolo
	public final static int RET_OK = 0;	
	public final static int RET_OCUPADA = -2;
	/**
	 * RET_DESLIGADA and RET_TIMEOUT are both -1, so a caller cannot tell them apart by code.
	 */
	public final static int RET_DESLIGADA = -1;	
	public final static int RET_TIMEOUT = -1;
	public final static int RET_ERRO_IO = -3;
	public final static int RET_TAMPA = -6;
	public final static int RET_PAPEL = -5;
	public final static int RET_DOCUMENTO = -8;
	public final static int RET_ERRO_FISCAL = -7;
	
}
