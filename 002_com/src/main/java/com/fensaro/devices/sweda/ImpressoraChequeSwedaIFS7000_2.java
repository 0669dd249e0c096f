/*
 * Drives a check printer over a serial link through a shared ProtocoloSweda instance, turning
 * check printing and authentication requests into command strings sent with protocolo.sweda. The
 * constructor takes the protocol object, its ECF version and its CMOS store from ProtocoloSweda,
 * and versaoECF then picks between two command sets in both autenticaCheque and imprimeCheque.
 * Each reply is a RetornoIF whose codRet is normalized before ProtocoloSweda.testaRetornoIF raises
 * the error, and several failure paths send "25" before rethrowing. habilita must open the port
 * before any command is sent, and desabilita or liberaRecursos close it.
 */
package com.fensaro.devices.sweda;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Implementação do protocolo de comunicação via serial com a impressora de cheques Sweda IFS-7000-II.
 */

public class ImpressoraChequeSwedaIFS7000_2 extends ImpressoraCheque
	implements ConstantesProtocoloSweda
{
	/**
	 * Persistent store for the authentication resend flag; the version 2 path of autenticaCheque
	 * reads it to choose the command and sets it after a successful reply.
	 */
	private CMOSSwedaIFS7000_2 cmosImp;
	/**
	 * Singular and plural currency names, used for the amount in words in the version 1 path and
	 * sent padded to 20 characters each in the other path.
	 */
	private String moeda, moedas;
	private ProtocoloSweda protocolo;
	private InfoLeituraSweda info = null;
	/**
	 * Only 2 is treated specially in autenticaCheque and only 1 in imprimeCheque, so any other
	 * value takes their other branch.
	 */
	private int versaoECF;
	
	/**
	 * Alinha o documento dentro da impressora.
	 */
	public void alinhaDocumento ()
		throws ExcecaoErroImpressora
	{
	}


	/**
	 * Autentica o cheque na impressora.
	 */
	
	public void autenticaCheque (String[] linhas, double[] xLinhas, double[] yLinhas)
		throws ExcecaoErroImpressora
	{
	
		String comando = null;
        RetornoIF rc = null;
		if (versaoECF==2)
		{
			boolean reenvioAut=false;
			// If the flag can't be read, trataErroCMOS handles the error and reenvioAut stays
			// false, so the full command is sent.
			try		{ reenvioAut = cmosImp.getReenvioAut(); }
			catch (ExcecaoLocal e)
			{
				protocolo.trataErroCMOS(e,false);
			}
			
			// Before the flag is set the full authentication command is sent; once it is set, the
			// shorter "26" is sent instead.
			if (!reenvioAut) { comando = "200N               0S"; }
	        else { comando = "26"; }
	        
	        // Retries up to 12 times, and only while the reply code is -8; any other code ends the
	        // loop at once.
	        for (int i=0; i<12; i++)
	        {
				rc = protocolo.sweda(comando,7,false,10000);
	     		if (rc.codRet!=-8) break;
	     	}
	     	
	     	// Every code other than 0 or -7 is folded into -8, so only those two reach
	     	// testaRetornoIF unchanged.
	     	if (rc.codRet!=0 && rc.codRet!=-7)
	     		rc.codRet = -8;
			
			try		{ ProtocoloSweda.testaRetornoIF(rc); }
			catch (ExcecaoErroImpressora e)
			{
				// Sends "25", the same command cancelaChequeAutenticacao uses, before rethrowing
				// the original error.
				protocolo.sweda("25",7,false,10000);
				throw e;
			}
			
			try
			{
				// The flag is stored only after the reply passed testaRetornoIF, inside a
				// transaction; a CMOS failure goes to trataErroCMOS with true.
				cmosImp.beginTransaction();
				cmosImp.setReenvioAut(true);
				cmosImp.commitTransaction();
			}
			catch(ExcecaoLocal e) { protocolo.trataErroCMOS(e,true); }
			
		}
		else
		{
			comando = "260";
			
			// Only the first line is sent, padded to 40 characters; a null array sends 40 blanks.
			if (linhas!=null)
				comando += Formatador.justificarTexto(linhas[0],40,true,' ');
			else
				comando += Formatador.justificarTexto("",40,true,' ');
			
			int i=0;
			for (; i<12; i++)
			{
				rc = protocolo.sweda(comando,7,false,10000);
	     		// After the first reply other than -8, waits one second before leaving the loop.
	     		if (rc.codRet!=-8)
	     		{
	     			try { Thread.sleep(1000); } catch (Exception e) {}
	     			break;
	     		}
	     	}
	     	
			// "25" is sent whether or not the command succeeded, and before the reply is tested.
			protocolo.sweda("25",7,false,10000);
	     	
	     	
	     	if (rc.codRet!=0 && rc.codRet!=-7)
	     		rc.codRet = -8;
			
			ProtocoloSweda.testaRetornoIF(rc);
		}
	
		
		// Reached on either branch only when no exception was thrown.
		protocolo.sweda28(10000);
	}

	
	/**
	 * Ação de cancelar a digitação de cheque a ser autenticado.
	 * (Usa-se este comando para cancelar a operacao de autenticação (depois de um erro de comunicação, por exemplo).
	 */
	public void cancelaChequeAutenticacao () 
		throws ExcecaoErroImpressora
	{
		protocolo.sweda("25",7,false,10000);
	}	

	
	/**
	 * Desabilita a impressora.
	 */
	public void desabilita ()
		throws ExcecaoPerifericos
	{
		// Closes the port only while enabled, so a second call does nothing.
		if (getHabilitado()) {
			protocolo.fecharComunicacao ();
			setHabilitado(false);
		}
	}


	/**
	 * Retorna o estado atual da impressora.
	 */
	public long getEstadoImpressora ()
	{
		// Reports the fixed value 512 without querying the printer.
		return(512L);
	}


	/**
	 * Habilita a impressora.
	 */
	public void habilita ()
		throws ExcecaoPerifericos
	{
		try  {
			// A serial port failure is rethrown as ExcecaoPerifericos carrying the port error's
			// code, and setHabilitado(true) is skipped.
			protocolo.abrirComunicacao ();
			setHabilitado(true);
		} catch (ExcecaoPortaSerial e) {
			throw new ExcecaoPerifericos (this, e.getCodigo(), e);
		}
	}


	/**
	 * Fecha os recursos utilizados pelo periférico.
	 */
	public void liberaRecursos ()
	{
		// Closes the link regardless of the enabled flag, unlike desabilita.
		protocolo.fecharComunicacao ();
	}


	/**
	 * Efetua a limpeza da indicação de erro pendente.
	 */
	public void limpaErroPendente ()
	{
	}


	/**
	 * Método MAIN de teste...
	 */
	public static void main (String[] args)
	{
		if (args.length != 1) {
			System.out.print   ("Por favor, especifique o nome da porta serial ");
			System.out.println ("na linha de comando.");
			System.out.println ("Exemplo: java com.fensaro.devices.sweda.ImpressoraChequeSwedaIFS7000_2 COM1");
			System.exit(1);
		}

		// Passes this class name, the given port, 9600 baud, 8 data bits, no parity, 1 stop bit
		// and the currency names REAL and REAIS to ImpressoraCheque.main.
		ImpressoraCheque.main (new String[] {
			"com.fensaro.devices.sweda.ImpressoraChequeSwedaIFS7000_2",
			args[0], "9600", "8", "N", "1", "REAL", "REAIS"
		});
	}

	/**
	 * Construtor.
	 */
	public ImpressoraChequeSwedaIFS7000_2 (String nomeDevice, String velocidade,
			  String bitsDados, String paridade, String stopBits, String moeda, String moedas)
		throws ExcecaoLocal
	{
		super (72, 72, 12, 6, false);

		// All later commands, version checks and CMOS access go through the instance returned
		// here.
		this.protocolo = ProtocoloSweda.getInstanciaProtocolo (
			nomeDevice, velocidade, bitsDados, paridade, stopBits
		);
		this.versaoECF = protocolo.getVersaoECF();
		
		info = protocolo.getInfoLeituraSweda();
        cmosImp = protocolo.getCMOS();
        this.moeda = moeda;
        this.moedas = moedas;
        CSIDebug.println ("** IMPRESSORA DE CHEQUE SWEDA IFS-7000-II v"+
        				  (versaoECF==2? "1.0": "0.3")+" **");
	}

	/**
	 * Rolls back the CMOS transaction, ignoring a rollback failure, then throws an
	 * ExcecaoErroImpressora with the original code, marked as neither accepted nor resendable.
	 */
	private void erroCMOS(ExcecaoLocal excecaoOriginal, boolean aceito)
		throws ExcecaoErroImpressora
	{
		try 	{ cmosImp.rollbackTransaction(); }
		catch (ExcecaoLocal local) {}
		
		ExcecaoErroImpressora excec =
			new ExcecaoErroImpressora (excecaoOriginal.getCodigo());
		excec.setComandoAceito (false);
		excec.setPodeReenviar (false);
		throw excec;
	}

	/**
	 * Builds the version 1 command list from a 26-character layout: five 4-character groups, each
	 * a line digit, an S/N flag and a two-digit column, then three two-digit gaps for day, month
	 * and year. Each group yields a "24" command with '8' for S or '9' for N plus the digit,
	 * followed by a "240" text command indented by the column. Any exception, such as a short
	 * layout or a non-numeric column, propagates to imprimeCheque.
	 */
	private Vector obterCmdsCheque(String layout, CSIBigDecimal valor, String favorecido, String cidade, Data data1, Data data2, String moeda, String moedas)
		throws Exception
	{
		String[] meses = {"JANEIRO","FEVEREIRO","MARCO","ABRIL","MAIO","JUNHO","JULHO","AGOSTO","SETEMBRO","OUTUBRO","NOVEMBRO","DEZEMBRO"};
		
		Vector result = new Vector();
		String extenso = "";
		// If the words conversion fails, the amount in words stays empty.
		try	{ extenso = "("+Formatador.obterExtensoValorMonetario(valor,moeda,moedas)+")"; }
		catch (Exception e)	{}
		String cmd = null;
		
		cmd = "24"+(layout.charAt(1)=='S'? "8": "9")+layout.charAt(0);
		
		result.add(cmd);
		int colunas = Integer.parseInt(layout.substring(2,4));
		String valForm = Formatador.formatarValor(valor,2,',','.');
		cmd = "240";
		// The value is indented by the column plus 3 and padded to 15 characters with '*'; with
		// the fixed group "1S55" this gives command "2481" and 58 leading blanks.
		cmd += Formatador.justificarTexto("",colunas+3,false,' ');
		cmd += Formatador.justificarTexto(valForm,15,false,'*');
		result.add(cmd);
		
		String ext1="", ext2="";
		colunas = Integer.parseInt(layout.substring(6,8));
		// Line one of the words holds 77 minus its indent, so group "1N23" gives 54 characters;
		// longer text is cut at the last space before that limit and the rest goes to line two.
		int tamExt1 = 77 - colunas;
		if (extenso.length()<=tamExt1)
		{
			ext1 = extenso;
			ext2 = "";
		}
		else
		{
			int ct = tamExt1;
			for (; extenso.charAt(ct-1)!=' ' && ct>0; ct--);
			// The first part is padded with '-' to the full width.
			ext1 = Formatador.justificarTexto(extenso.substring(0,ct),tamExt1,true,'-');
			ext2 = extenso.substring(ct);
		}
		
		cmd = "24"+(layout.charAt(5)=='S'? "8": "9")+layout.charAt(4);
		result.add(cmd);
		cmd = "240";
		cmd += Formatador.justificarTexto("",colunas,false,' ');
		cmd += ext1;
		result.add(cmd);
		cmd = "24"+(layout.charAt(9)=='S'? "8": "9")+layout.charAt(8);
		result.add(cmd);
		colunas = Integer.parseInt(layout.substring(10,12));
		cmd = "240";
		cmd += Formatador.justificarTexto("",colunas,false,' ');
		cmd += ext2;
		result.add(cmd);
		
		cmd = "24"+(layout.charAt(13)=='S'? "8": "9")+layout.charAt(12);
		result.add(cmd);
		colunas = Integer.parseInt(layout.substring(14,16));
		cmd = "240";
		cmd += Formatador.justificarTexto("",colunas,false,' ');
		cmd += favorecido;
		result.add(cmd);
	
		String dia = Formatador.justificarTexto(""+data1.getDia(),2,false,'0');
		// Months are printed by name from the table, so getMes must return 1 to 12.
		String mes = Formatador.justificarTexto(meses[data1.getMes()-1],9,true,' ');
		String ano = Formatador.justificarTexto(""+data1.getAno(),4,false,'0');
		
			
		cmd = "24"+(layout.charAt(17)=='S'? "8": "9")+layout.charAt(16);
		result.add(cmd);
		cmd = "240";
		colunas = Integer.parseInt(layout.substring(18,20));
		// The city is indented by the column minus 2 and padded to 25 characters; day, month and
		// year then follow gaps from the last three pairs, which in the fixed layout are 1, 5 and
		// 8 blanks.
		cmd += Formatador.justificarTexto("",colunas-2,false,' ');
		cmd += Formatador.justificarTexto(cidade,25,true,' ');
		colunas = Integer.parseInt(layout.substring(20,22));
		System.out.println("Colunas = "+colunas);
		cmd += Formatador.justificarTexto("",colunas,true,' ');
		cmd += dia;
		colunas = Integer.parseInt(layout.substring(22,24));
		cmd += Formatador.justificarTexto("",colunas,true,' ');
		cmd += mes;
		colunas = Integer.parseInt(layout.substring(24,26));
		cmd += Formatador.justificarTexto("",colunas,true,' ');
		cmd += ano;
		result.add(cmd);
		
		return result;
		
	}

	/**
	 * Comando para imprimir o cheque.
	 */
	public void imprimeCheque (
		int codBanco, CSIBigDecimal valor,
		Data dataCheque, Data dataAdicional, String favorecido,
		String cidade, double linhaValor, double colunaValor, double linhaExtenso1,
		double colunaExtenso1, double linhaExtenso2, double colunaExtenso2,
		double linhaFavorecido, double colunaFavorecido, double linhaCidade,
		double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
		double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional,
		double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional
	) throws ExcecaoErroImpressora
	{
		 RetornoIF rc = null;
		 
		/**
		 * Primeiro, transforma a linha e colunas fornecidas para uma linha e coluna da impressora.
		 */
		double lcp = (double) getLarguraCaractere() / getDensidadeHorizontal();
		// Character width and line height in the units of the given coordinates, derived from the
		// superclass metrics.
		double alp = (double) getAlturaLinha() / getDensidadeVertical();
		
		int linhas[] = new int[5];
		// Rows become printer lines by adding 0.1 and rounding by line height.
		linhas[0] = (int)Math.round((linhaValor+0.1)/alp);
		linhas[1] = (int)Math.round((linhaExtenso1+0.1)/alp);
		linhas[2] = (int)Math.round((linhaExtenso2+0.1)/alp);
		linhas[3] = (int)Math.round((linhaFavorecido+0.1)/alp);
		linhas[4] = (int)Math.round((linhaCidade+0.1)/alp);
	
		int coluna[] = new int[5];
		// Columns are distances from 6.6875, in characters, with a per-field offset; negative
		// results are clamped to 0 below.
		coluna[0] = ((int)Math.round((6.6875-colunaValor)/lcp))-2;
		coluna[1] = ((int)Math.round((6.6875-colunaExtenso1)/lcp))+1;
		coluna[2] = ((int)Math.round((6.6875-colunaExtenso2)/lcp))+1;
		coluna[3] = ((int)Math.round((6.6875-colunaFavorecido)/lcp))+1;
		coluna[4] = ((int)Math.round((6.6875-colunaCidade)/lcp))+3;
		
		/**
		 * Em coluna[i] fica a "distancia" a ser preenchida de cada posição até antes do inicio de impressao.
		 * Na sequencia abaixo, monta-se o layout da impressora Sweda.
		 */
		
		String layout = "";
		
		int iTmp;
		int nLinhas = 0;
		for (int i=0; i<5; i++)
		{
			// Each row becomes relative to the lines already advanced, is clamped to 0..19 and
			// encoded as half the count plus S when odd, so 3 lines give "1S" and 4 give "2N";
			// columns are clamped to 0..77 and written as two digits.
			linhas[i] -= nLinhas;
			iTmp = (linhas[i]>=0? linhas[i]: 0);
			iTmp = (iTmp>19? 19: iTmp);
			layout += (""+(iTmp/2));
			layout += (iTmp%2==1? "S": "N");
			nLinhas += iTmp;
			
			iTmp = (coluna[i]>=0? coluna[i]: 0);
			iTmp = (iTmp>77? 77: iTmp);
			layout += Formatador.justificarTexto(""+iTmp,2,false,'0');
		}
		// The date gaps are the distances between the city, day, month and year positions minus
		// the widths 25, 2 and 9 of the preceding text, clamped the same way.
		iTmp = ((int)Math.round((colunaCidade-colunaDiaCheque)/lcp)-25);
		iTmp = (iTmp>=0? iTmp: 0);
		iTmp = (iTmp>77? 77: iTmp);
		layout += Formatador.justificarTexto(""+iTmp,2,false,'0');
		iTmp = ((int)Math.round((colunaDiaCheque-colunaMesCheque)/lcp)-2);
			iTmp = (iTmp>=0? iTmp: 0);
			iTmp = (iTmp>77? 77: iTmp);
		layout += Formatador.justificarTexto(""+iTmp,2,false,'0');
		iTmp = ((int)Math.round((colunaMesCheque-colunaAnoCheque)/lcp)-9);
			iTmp = (iTmp>=0? iTmp: 0);
			iTmp = (iTmp>77? 77: iTmp);
		layout += Formatador.justificarTexto(""+iTmp,2,false,'0');
		
		// o layout calculado acima é substituído por um layout fixo
		layout = "1S551N230S071N030S25010508";
		// Version 1 sends each prepared command separately; any other version sends layout, texts
		// and amount as three fixed-format commands.
		if (versaoECF == 1)
		{		
			Vector cmdCheque = null;
			try
			{ cmdCheque = obterCmdsCheque(layout,valor,favorecido,cidade,dataCheque,dataAdicional,moeda,moedas); }
			catch (Exception e)
			{
				CSIDebug.println ("ImpressoraChequeSweda::imprimeCheque -> layout = '"+layout+"'");
				throw new ExcecaoErroFiscal ("PER745");
			}
		
			if (cmdCheque==null || cmdCheque.size()==0)
			{
				CSIDebug.println("ImpressoraChequeSweda::imprimeCheque -> nao h\u00e1 linhas de cheque!!!");
				return;
			}
			
			// The first command is tried up to 10 times until it returns 0; -1 sends "25" and
			// reports no communication, while other codes just retry.
			for (int i=0; i<10; i++)
			{
				rc = protocolo.sweda((String)cmdCheque.get(0),7,false,10000);
				if (rc.codRet==0) 
					break;
				else if (rc.codRet==-1)
				{
					protocolo.sweda("25",7,false,10000);
					throw new ExcecaoErroImpressoraSemComunicacao();
				}
			}
		
			if (rc.codRet==0)
			{	
				// The remaining commands are sent 50 ms apart and only -1 aborts, so rc ends
				// holding the last reply.
				for (int i=1; i<cmdCheque.size(); i++)
				{
					try { Thread.sleep (50); }
					catch(Exception e) {}
					rc = protocolo.sweda((String)cmdCheque.get(i),7,false,10000);
					if (rc.codRet==-1)
					{
						protocolo.sweda("25",7,false,10000);
						throw new ExcecaoErroImpressoraSemComunicacao();
					}
				}	
			}
				
			// "25" ends the sequence in every case; any nonzero code is then turned into -8 and
			// tested.
			protocolo.sweda("25",7,false,10000);


			if (rc.codRet!=0)
				rc.codRet = -8;
			ProtocoloSweda.testaRetornoIF(rc);
		
			try
			{
				// Waits 14 seconds after a successful print before returning.
				Thread.sleep (14000);	
			} 
			catch (Exception e)
			{} 		
		
		}
		else
		{
			// Sends the layout after "45999"; each step is tested, with sweda28 called between
			// steps.
			String comando = "45999" + layout;
			rc = protocolo.sweda(comando,7,false,10000);
			ProtocoloSweda.testaRetornoIF(rc);
			
			protocolo.sweda28(10000);
			comando = "44";
			// Texts are padded to fixed widths of 80, 30, 20 and 20 characters.
			comando += Formatador.justificarTexto(favorecido,80,true,' ');
			comando += Formatador.justificarTexto(cidade,30,true,' ');
			comando += Formatador.justificarTexto(moeda,20,true,' ');
			comando += Formatador.justificarTexto(moedas,20,true,' ');
			rc = protocolo.sweda(comando,7,false,10000);
			ProtocoloSweda.testaRetornoIF(rc);
			
			protocolo.sweda28(10000);
			comando = "24999";
			// The amount goes in cents as 12 zero-filled digits, so 123.45 becomes 000000012345,
			// followed by 121 blanks, "4" and the date as DDMMYYYY.
			comando += Formatador.justificarTexto(""+valor.movePointRight(2).longValue(),12,false,'0');
			comando += Formatador.justificarTexto("",81+40,true,' ');
			comando += "4";
			comando += Formatador.justificarTexto(""+dataCheque.getDia(),2,false,'0');
			comando += Formatador.justificarTexto(""+dataCheque.getMes(),2,false,'0');
			comando += Formatador.justificarTexto(""+dataCheque.getAno(),4,false,'0');
			// Tried at most twice, retrying only on -8; any nonzero code then becomes -8, and on
			// failure "25" is sent before rethrowing.
			for (int i=0; i<2; i++)
			{
				rc = protocolo.sweda(comando,7,false,16000);
				if (rc.codRet!=-8)	break;
			}
			if (rc.codRet!=0)
				rc.codRet = -8;
		
			try { ProtocoloSweda.testaRetornoIF(rc); }
			catch (ExcecaoErroImpressora e)
			{
				CSIDebug.println ("Erro imprimindo o cheque...");
				protocolo.sweda("25",7,false,10000);
				throw e;
			}
			
			protocolo.sweda28(10000);
		}
	}


	/**
	 * Comando para imprimir o cheque.
	 * (Obs: Não efetua a leitura do CMC7; retorna sempre uma string vazia.) */
	public String imprimeChequeLeCMC7 (
		int codBanco, CSIBigDecimal valor,
		Data dataCheque, Data dataAdicional, String favorecido,
		String cidade, double linhaValor, double colunaValor, double linhaExtenso1,
		double colunaExtenso1, double linhaExtenso2, double colunaExtenso2,
		double linhaFavorecido, double colunaFavorecido, double linhaCidade,
		double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
		double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional,
		double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional
	) throws ExcecaoErroImpressora
	{
		// Prints through imprimeCheque and returns an empty string without reading anything.
		imprimeCheque (
			codBanco, valor, dataCheque, dataAdicional, favorecido, cidade,
			linhaValor, colunaValor, linhaExtenso1, colunaExtenso1,
			linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido,
			linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque,
			colunaMesCheque, colunaAnoCheque, linhaDataAdicional,
			colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional
		);
		return "";
	}	
	
}
