/*
 * Gives the three-letter command codes and the integer return codes used by the serial device
 * client. Each request starts with a command code, then a three-digit length and the payload. A
 * reply counts as the answer to a request when its first three characters equal the expected code
 * or the notification code. The next three characters are parsed into a number and compared with
 * the PP_ codes below.
 */
package com.fensaro.devices.emv.bibComp;

public interface ConstantesBibliotecaCompartilhada 
{
	// Comandos
	public static final String CMD_OPEN = "OPN";
	public static final String CMD_CLOSE = "CLO";
	public static final String CMD_DISPLAY = "DSP";
	public static final String CMD_DISPLAYEX = "DEX";
	public static final String CMD_STARTGETKEY = "GKY";
	/**
	 * The start and fetch steps share one code, so the same three characters match the reply to
	 * either step.
	 */
	public static final String CMD_GETKEY = CMD_STARTGETKEY;
	public static final String CMD_STARTGETPIN = "GPN";
	public static final String CMD_GETPIN = CMD_STARTGETPIN;
	public static final String CMD_STARTREMOVECARD = "RMC";
	public static final String CMD_REMOVECARD = CMD_STARTREMOVECARD;
	public static final String CMD_STARTGENERICCMD = "GEN";
	public static final String CMD_GENERICCMD = CMD_STARTGENERICCMD;
	public static final String CMD_STARTCHECKEVENT = "CKE";
	public static final String CMD_CHECKEVENT = CMD_STARTCHECKEVENT;
	public static final String CMD_STARTGETCARD = "GCR";
	public static final String CMD_GETCARD = CMD_STARTGETCARD;
	/**
	 * Resuming uses the same code as starting to read the card.
	 */
	public static final String CMD_RESUMECARD = CMD_STARTGETCARD; 
	public static final String CMD_STARTGOONCHIP = "GOC";
	public static final String CMD_GOONCHIP = CMD_STARTGOONCHIP;
	public static final String CMD_FINISHCHIP = "FNC";
	public static final String CMD_GETINFO = "GIN";
	public static final String CMD_ENCRYPTBUFFER = "ENB";
	public static final String CMD_TABLELOADINIT = "TLI";
	public static final String CMD_TABLELOADREC = "TLR";
	public static final String CMD_TABLELOADEND = "TLE";
	public static final String CMD_GETDUKPT = "GDU";
	public static final String CMD_GETTIMESTAMP = "GTS";
	public static final String CMD_CHIPDIRECT = "CHP";
	public static final String CMD_DEFINEWKPAN = "DWK";
	public static final String CMD_CHANGEPARAMETER = "CNG";

	// Comando notificacao
	public static final String CMD_NOTIFY = "NTM";

	// Saida normal e saida com evento
	public static final int PP_OK = 0;
	/**
	 * The device does not send this value in the code shown. It is built when no first byte
	 * arrives within the timeout and the caller accepts processing, and the start methods turn it
	 * into PP_OK.
	 */
	public static final int PP_PROCESSING = 1;
	/**
	 * Replaces the parsed code whenever the reply carries the notification code, and the payload
	 * then goes into the notify field instead of output.
	 */
	public static final int PP_NOTIFY = 2;

	// Botoes de cancelamento do cliente
	public static final int PP_F1 = 4;
	public static final int PP_F2 = 5;
	public static final int PP_F3 = 6;
	public static final int PP_F4 = 7;
	public static final int PP_BACKSP = 8;

	// Saida de erro de comando
	public static final int PP_INVCALL = 0xA;
	public static final int PP_INVPARM = 0xB;
	public static final int PP_TIMEOUT = 0xC;
	/**
	 * The three digits are read as decimal, so a reply code "013" parses to 13, which equals this
	 * 0xD. The fetch methods also return it locally once an abort has set the flag.
	 */
	public static final int PP_CANCEL = 0xD;
	public static final int PP_ALREADYOPEN = 0xE;
	/**
	 * Returned without touching the port when no serial session is open.
	 */
	public static final int PP_NOTOPEN = 0xF;
	public static final int PP_EXECERR = 0x10;
	public static final int PP_INVMODEL = 0x11;
	public static final int PP_NOFUNC = 0x12;
	public static final int PP_TABEXP = 0x14;
	public static final int PP_TABERR = 0x15;
	public static final int PP_NOAPPLIC = 0x16;

	// Comando de erro de porta serial
	public static final int PP_PORTERR = 0x1E;
	/**
	 * Used when three receive attempts fail, when the reply code is not numeric, or when a sent
	 * command gets something other than ACK.
	 */
	public static final int PP_COMMERR = 0x1F;
	public static final int PP_UNKNOWNSTAT = 0x20;
	public static final int PP_RSPERR = 0x21;
	public static final int PP_COMMTOUT = 0x22;

	// Demais erros de operacao
	public static final int PP_INTERR = 0x28;
	public static final int PP_MCDATAERR = 0x29;
	public static final int PP_ERRPIN = 0x2A;
	public static final int PP_NOCARD = 0x2B;
	public static final int PP_PINBUSY = 0x2C;

	// Erros de sam
	public static final int PP_SAMERR = 0x32;
	public static final int PP_NOSAM = 0x33;
	public static final int PP_SAMINV = 0x34;

	// Cartao
	public static final int PP_DUMBCARD = 0x3C;
	public static final int PP_ERRCARD = 0x3D;
	public static final int PP_CARDINV = 0x3E;

	// Erros de operacao
	public static final int PP_CARDBLOCKED = 0x3F;
	public static final int PP_CARDNAUTH = 0x40;
	public static final int PP_CARDEXPIRED = 0x41;
	public static final int PP_CARDERRSTRUCT = 0x42;
	public static final int PP_CARDINVALIDAT = 0x43;
	public static final int PP_CARDPROBLEMS = 0x44;
	public static final int PP_CARDINVDATA = 0x45;
	public static final int PP_CARDAPPNAV = 0x46;
	public static final int PP_CARDAPPNAUT = 0x47;
	public static final int PP_NOBALANCE = 0x48;
	public static final int PP_LIMITEXC = 0x49;
	public static final int PP_CARDNOTEFFECT = 0x4A;
	public static final int PP_VCINVCURR = 0x4B;
}
