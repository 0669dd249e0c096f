package com.fensaro.devices.epson;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Epson TM fiscal printer driver. Multi-step operations record their progress in the CMOS position
 * indicator so a resend can resume after the last step that finished.
 */
public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal {

	//********************************
	// Variaveis de instancia da classe
	//********************************

	private ProtocoloEpsonTM protocolo;

	/**
	 * Serve para inidicar que o comando nao requer entrada de parametros.
	 */
	private final static String[] SEM_PARAMETROS = null;

	private CMOSEpsonTM cmosImp;

	/* variavel utilizada para manter em memoria os nomes dos
	 * relatorios gerenciais configurados na impressora 
	 */
	private String [] tabRelGers = new String[20];
	// 4 indica Cupom Fiscal aberto.
	private long tipoCupomAberto = 0;
	private int relGerPadrao;
	private String cnpjUsuario = null;
	private String ieUsuario = null;
	private String versaoFW = null;

	/**
	 * Armazena o tipo da fonte a ser utilizada na impressao
	 */
	private static int atributoEstilo = 10;

	/**
	 * Stores the resume point for a resend. If the CMOS write fails, the exception carries whether
	 * the printer had already accepted the command, and it is marked as not resendable.
	 */
	private void gravarPosCmd( int posicao, boolean aceito )
	throws ExcecaoErroImpressora {
		try {
			cmos.setIndicadorPosicaoComando( posicao );
		} catch ( ExcecaoNaoLocal e ) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(aceito);
			ei.setPodeReenviar(false);
			throw ei;
		}
	}

	/**
	 * Metodo que formata o atributo determinado a uma linha de texto
	 */
	private String formataFonte(String linha) {
		// This maps the atributoEstilo bits onto an Epson ESC attribute byte: bit 0 adds 1, bit 6
		// adds 8, and bit 5 adds 4. For example, the default value 10 has none of these bits set,
		// so the prefix is ESC 0.
		int attrEpson = 0;
		if ((atributoEstilo & (1 << 0)) != 0) {
			attrEpson += 1;
		}
		if ((atributoEstilo & (1 << 6)) != 0) {
			attrEpson += 8;
		}
		if ((atributoEstilo & (1 << 5)) != 0) {
			attrEpson += 4;
		}
		return new String( new byte[] { 0x1b, (byte)attrEpson }) + linha;
	}

	/**
	 * Imprime os comentarios que estavam gravados na CMOS.
	 * Obs.: No Cupom Fiscal sao impressas apenas as oito primeiras linhas;
	 * nos demais casos, ate 15 linhas.
	 */
	private void imprimirTextoCMOS()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::imprimirTextoCMOS() -> ";
		CSIDebug.println(msgDbg);

		int nlnf = cmos.getQuantLinhasComentario();
		// A Cupom Fiscal takes at most 8 comment lines, while the NF path takes up to 15.
		if (nlnf > 8 && tipoCupomAberto == 4)
			nlnf = 8;

// Imprime na Cupom Fiscal
		if (tipoCupomAberto == 4){

			int i = 0, c = 0;
			String[] linhasCupom = new String[8];
			while (i < nlnf && c < 8){
				CSIDebug.println(msgDbg + cmos.getLinhaComentario(i));

				String linha = StringUtil.removeAcentuacao(
						StringUtil.rTrim(cmos.getLinhaComentario(i)));
				CSIDebug.println(msgDbg + linha);
				CSIDebug.println(msgDbg + " :: c || i || nlnf :: " + c + " || " + i + " || " + nlnf);
				
				linhasCupom[c++] = linha;

				try {

					// Each printed line is removed from the CMOS buffer at once and the count is
					// re-read, so an interruption never prints the same comment line twice. i is
					// reset to 0 because the remaining lines have shifted to the front of the
					// buffer.
					nlnf = deslocarTextoCMOS(i);
					i = 0;

				} catch (ExcecaoNaoLocal e) {

					ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
					ei.setComandoAceito(false);
					ei.setPodeReenviar(false);
					throw ei;

				}

				// Because i was just set to 0, this makes i equal 1 on the next pass, not 0. The
				// next read then skips the line that now sits first. For example, with three lines
				// A, B, C, A is printed, then C is read while B stays in the buffer until it is
				// cleared below. The loop stops when i reaches the shrinking nlnf or when 8 lines
				// have been gathered.
				i++;
			}
			// preenche com texto vazio as linhas que nao tem texto.
			for (int i1 = 0; i1 < linhasCupom.length; i1++) { 
				if (linhasCupom[i1] == null)
					linhasCupom[i1] = "";
			}
			byte[] cmd = { 0x0A, 0x22, 0x00, 0x00 };		// Imprimir texto em Cupom
			byte[][] params = new byte[linhasCupom.length][];
			for (int i1 = 0; i1 < linhasCupom.length; i1++) {
				params[i1] = linhasCupom[i1].getBytes();
			}
			enviarCmd(cmd, params, false, 0, -1, 3000, habilitarTravaLMF());

		} else {

			imprimeBufferCMOS(nlnf);

		}

		// Apaga o buffer de impressao.
		try {
			cmos.setQuantLinhasComentario(0);
		} catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(true);
			ei.setPodeReenviar(false);
			throw ei;
		}
	}

	/**
	 * Envia as linhas de comentario da CMOS para o modulo de
	 * impressao fiscal.
	 */
	private void imprimeBufferCMOS(int nlnf)
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::imprimeBufferCMOS() -> ";
		CSIDebug.println(msgDbg);

		// The NF text command always takes 15 parameters. If nlnf were above 15, this array would
		// overflow.
		byte[][] linhas = new byte[15][];
		int i;
		for (i = 0; i < nlnf; i++) {
			// Remove acentuacao.
			String linhaComentario = StringUtil.removeAcentuacao(cmos.getLinhaComentario(i));
			CSIDebug.println(msgDbg + linhaComentario);
			
			// Linhas em branco sao enviadas com um espaco.
			if (linhaComentario.trim().equals(""))
				linhaComentario = " ";
			linhas[i] = linhaComentario.getBytes();
		}
		for (; i < 15; i++) {
			linhas[i] = "".getBytes();
		}
		byte[] cmd = { 0x0e, 0x32, 0x00, 0x00 };	// Imprimir texto em NF
		enviarCmd(cmd, linhas, false, 0, -1, 10000, habilitarTravaLMF());
	}

	/**
	 * Desloca o texto a ser impresso na Cupom Fiscal ou NF
	 * @param nLinhas - Numero de linhas a ser deslocado
	 * @return numero de linhas de comentario
	 */
	private int deslocarTextoCMOS(int nLinhas) throws ExcecaoNaoLocal {

		int nlnf = cmos.getQuantLinhasComentario();
		// nLinhas is clamped to the current count, so the new count is never negative.
		nLinhas = (nLinhas > nlnf) ? nlnf : nLinhas;

		// The shift and the new count are committed together in one transaction, so the buffer
		// contents and its count stay consistent if the write is interrupted.
		cmos.beginTransaction();
		for (int i = 0; i < nlnf - nLinhas; i++) {
			String linha = cmos.getLinhaComentario(i + nLinhas);
			cmos.setLinhaComentario(i, linha);
		}
		nlnf = nlnf - nLinhas;
		cmos.setQuantLinhasComentario(nlnf);
		cmos.commitTransaction();

		return (nlnf);
	}

	/**
	 * Picks the 1-based index of the default management report. It prefers an existing "GERAL",
	 * then tries to create "GERAL" in the first free slot, then falls back to the first configured
	 * report. It throws PER742 if none of these works.
	 */
	private void determinarRelGerPadrao()
	throws ExcecaoErroImpressora {	
		String msgDbg = "ImpressoraFiscalEpsonTM::determinarRelGerPadrao() -> ";
		CSIDebug.println(msgDbg);
		
		int livre = -1;
		int primeiro = -1;
		for (int i = 0; i < 20; i++ ){
			if (tabRelGers[i] == null) {
				if (livre < 0)
					livre = i;
			} else {
				// The 1-based index matches the printer numbering, so slot 0 becomes report 1.
				if (tabRelGers[i].trim().equalsIgnoreCase("GERAL")) {
					relGerPadrao = i + 1;
					return;
				}
				if (primeiro < 0)
					primeiro = i;
			}
		}
		
		if (livre >= 0) {
			try{
				CSIDebug.println(msgDbg + " incluindo rel. ger. padrao...");
				enviarCmd(0x05700000, new String[] {"GERAL"}, 
						  false, 1, 1, 10000);
				relGerPadrao = livre + 1;
				tabRelGers[livre]="GERAL";
				return;
			} catch (Exception e) {}
		}
		
		if (primeiro >= 0) {
			relGerPadrao = primeiro + 1;
			return;
		}
		
		ExcecaoErroImpressora e;
		e = new ExcecaoErroImpressora("PER742");
		e.setComandoAceito(false);
		e.setPodeReenviar(false);
		throw e;
	}	// Fim de determinarRelGerPadrao

	/**
	 * Metodo main() gerado apenas durante o desenvolvimento e testes do
	 * ImpressoraFiscalEpson. Deve ser ignorado para fins de documentacao.
	 */
	public static void main(String args[]) {
		String[] params = null;
		if ( args.length < 1 ) {
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out.println("Exemplo: java com.fensaro.devices.epson.ImpressoraFiscalEpsonTM COM1");
			System.exit( 1 );
		}
		
		else if (args.length == 2) {
			// Two arguments supply the port and the baud rate. Other counts of one or more use the
			// fixed defaults.
			params = new String [] {"com.fensaro.devices.epson.ImpressoraFiscalEpsonTM", args[0],args[1],"8","N","1"};
		}

		else {
			params = new String [] {"com.fensaro.devices.epson.ImpressoraFiscalEpsonTM","/dev/ttyS4","115200","8","N","1"};
		} 	
		ImpressoraFiscal.main(params);
	}

	/**
	 * Inicia o cupom de venda com os dados do destinatario, sem endereco.
	 */
	public void iniciaCupomVenda( String cpfCnpjClt, String nomeClt )
	throws ExcecaoErroImpressora {
		iniciaCupomVenda(cpfCnpjClt, nomeClt, "");
	}

	/**
	 * Inicia o cupom de venda com os dados do destinatario.
	 * @param cpfCnpjClt
	 * @param nomeClt
	 * @param enderecoClt: Endereço
	 */
	public void iniciaCupomVenda( String cpfCnpjClt, String nomeClt, String enderecoClt )
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCupomVenda() -> ";
		CSIDebug.println(msgDbg);

		// The resend flag is read and then cleared immediately, so only this call resumes from the
		// stored position.
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		atributoEstilo = 10;	// Iniciando uma nota com a fonte padrao

		// Em caso de reenvio, retoma a partir da posicao gravada na CMOS.
		int posicao = 0;
		if ( flagReenvioComando )
			posicao = cmos.getIndicadorPosicaoComando();

		// Tratando parâmetros não iniciados.
		if (cpfCnpjClt == null) { cpfCnpjClt = ""; }
		if (nomeClt == null) { nomeClt = ""; }
		if (enderecoClt == null) { enderecoClt = ""; }

		CSIDebug.println(msgDbg + "posicao = " + posicao);

		// Step 0 sends the customer data. It does so only when a CPF/CNPJ is given; a name or
		// address alone is not sent.
		if ( posicao == 0 ) {

			CSIDebug.println("entrou na posicao = " + posicao);
			boolean enviaCmd = false;
			String endereco2Clt = "";

			// Formatacao dos parametros.
			if ( cpfCnpjClt.length() > 0 ) {
				enviaCmd = true;
				cpfCnpjClt = Formatador.justificarTexto(
						cpfCnpjClt, 20, true, ' ');
			}
			if ( nomeClt.length() > 0 ) {
				nomeClt = Formatador.justificarTexto(
						nomeClt, 30, true, ' ');
			}
			if ( enderecoClt.length() > 0 ) {
				// Enderecos longos sao divididos em duas linhas.
				if ( enderecoClt.length() > 40) {
					endereco2Clt = Formatador.justificarTexto(
							enderecoClt.substring(40), 39, true, ' ');
					enderecoClt = enderecoClt.substring(0, 40);
				} else
					enderecoClt = Formatador.justificarTexto(
							enderecoClt, 40, true, ' ');
			}

			// Executa o comando na Epson.
			if ( enviaCmd )
			enviarCmd(0x0A200001,
					new String[]{ cpfCnpjClt, nomeClt, enderecoClt, endereco2Clt }, 
					false, 0, -1, 10000 );

			 posicao++;

			gravarPosCmd( posicao, false );  // Grava (apenas na CMOS).

		}

		CSIDebug.println(msgDbg + " posicao = " + posicao);
		
		// Step 1 opens the Cupom Fiscal and resets the per-sale state held in CMOS.
		if ( posicao == 1 ) {

			enviarCmd(0x0A010000, new String[]{ "", "" }, 
					false, 0, -1, 10000 );

			// Citando que foi aberto um Cupom Fiscal
			tipoCupomAberto = 4;

			// Both CMOS writes are attempted before throwing, so a failure in the first does not
			// skip clearing the comment lines.
			ExcecaoErroImpressora ei = null;
			try {

				cmosImp.beginTransaction();
				cmosImp.setIdConsumidor( cpfCnpjClt );
				cmosImp.setTabCodRecVenda( new Vector<>() );
				cmosImp.setTabValRecVenda( new Vector<>() );
				cmosImp.setTotalCancelamentoItem(CSIBigDecimal.ZERO);
				cmosImp.commitTransaction();

			} catch (ExcecaoLocal e) {
				CSIDebug.println(msgDbg + " erro gravando cmosImp");
				ei = new ExcecaoErroImpressora("PER730");
			}

			try {
				cmos.setQuantLinhasComentario(0);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(msgDbg + " erro gravando cmos");
				ei = new ExcecaoErroImpressora("PER730");
			}

			if (ei != null) {
				ei.setComandoAceito(true);
				ei.setPodeReenviar(false);
				throw ei;
			}

			posicao++;
			gravarPosCmd( posicao, true );	// Grava na CMOS
		}

		// Reaching step 2 means the sequence is complete, so the position is reset to 0 for the
		// next document.
		if ( posicao == 2) { gravarPosCmd( 0, true ); }
	}

	/**
	* Esse metodo lera o CNPJ do usuario.
	* <br /><br/>Dica: Utilize o metodo "getCNPJFormatado()" de CNPJ para formatar esse valor.
     * @see ImpressoraFiscal#getCNPJUsuario()
	 */
	public String getCNPJUsuario() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getCNPJUsuario() -> ";
		CSIDebug.println(msgDbg);
		
		// The value is cached after the first read. A null response keeps the cache empty, and an
		// exception leaves it unset.
		if ( cnpjUsuario == null ) {
			byte[] resp = enviarCmd(0x05070000, SEM_PARAMETROS, true, 6, 12, 5000, 3);
			cnpjUsuario = new String(resp);
		}
		return cnpjUsuario;
	}

	/**
	 * Esse metodo lera o contador do documento vinculado.
     * @see ImpressoraFiscal#getContadorCCD
     */
	public int getContadorCCD()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getContadorCCD() -> ";
		CSIDebug.println(msgDbg);

		int contFiscalNFi = -1;

		// Leitura do dado
		byte[] resp =
			enviarCmd(0x09070000, SEM_PARAMETROS, true, 5, 14, 5000, 3);

		contFiscalNFi = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		return contFiscalNFi;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 * @see ImpressoraFiscal#getDataHoraGravacaoMF
	 */
	public String getDataHoraGravacaoMF()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Capta a data e a hora do ultimo registro efetuado pelo usuario no item de auditoria
     * <br /><br/>Dicas: Utilize o metodo "getTextoData()" de Data para imprimir a data.
     * <br/>Utilize o metodo "getTextoHora()" de Data para imprimir apenas a hora.
	 * @see ImpressoraFiscal#getDataHoraGravacaoUsuario
	 * @see Data#getTextoData()
 	 * @see Data#getTextoHora()
	 */
	public Data getDataHoraGravacaoUsuario()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getDataHoraGravacaoUsuario() -> ";
		CSIDebug.println(msgDbg);
		
		byte[] resp =
			enviarCmd(0x05070000, SEM_PARAMETROS, true, 11, 12, 5000, 3);
		return ByteUtil.byteArrayToData(resp);
	}

	/**
	 * Le o endereco do cliente.
	 * @see ImpressoraFiscal#getEnderecoClienteECF
	 */
	public String getEnderecoClienteECF()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getEnderecoClienteECF() -> ";
		CSIDebug.println(msgDbg);

        byte[] resp =
            enviarCmd(0x05070000, SEM_PARAMETROS, true, 3, 12, 5000, 3);
        return new String(resp);
	}

	/**
	 * Le o valor do GNF.
	 * @see ImpressoraFiscal#getGNF
	 */
	public String getGNF()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getGNF() -> ";
		CSIDebug.println(msgDbg);

        byte[] resp = 
            enviarCmd(0x09070000, SEM_PARAMETROS, true, 4, 14, 5000 ,3);
        return String.valueOf(ByteUtil.byteArrayToInt(resp, 0, resp.length));
	}

	/**
	 * Le o valor do GRG.
	 * @see ImpressoraFiscal#getGRG
	 */
	public String getGRG()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getGRG() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp =
			enviarCmd(0x09070000, SEM_PARAMETROS, true, 7, 14, 5000, 3);
        String retorno = new String(resp);
		return retorno;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 */
	public String getICMSAcrecimo()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 */
	public String getICMSDesconto()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Le o numero de inscricao estadual do usuario.
	 * @see ImpressoraFiscal#getIEUsuario
	 */
	public String getIEUsuario()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getIEUsuario() -> ";
		CSIDebug.println(msgDbg);
		
		if ( ieUsuario == null ) {
			byte[] resp = enviarCmd(0x05070000, SEM_PARAMETROS, true, 7, 12, 5000, 1);
			ieUsuario = new String(resp);
		}
		return ieUsuario;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 * @see ImpressoraFiscal#getISSAcrecimo
	 */
	public String getISSAcrecimo()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Nao implementado nesta impressora; retorna null.
	 * @see ImpressoraFiscal#getISSDesconto
	 */
	public String getISSDesconto()
	throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Le o nome do cliente.
	 * @see ImpressoraFiscal#getNomeClienteECF
	 */
	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getNomeClienteECF() -> ";
		CSIDebug.println(msgDbg);

        byte[] resp =
            enviarCmd(0x05070000, SEM_PARAMETROS, true, 1, 12, 5000, 3);
        return new String(resp);
	}
	/**
	 * Nao implementado nesta impressora; retorna null.
	 */
	public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * Captura a versao do firmware do equipamento.
	 */
	public String getVersaoSoftwareBasico()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getVersaoSoftwareBasico() -> ";
		CSIDebug.println(msgDbg);

		if ( versaoFW == null ) {
			versaoFW = new String(enviarCmd( 0x04020000, SEM_PARAMETROS, true, 6, 9, 5000, 3 ));
		}
		return versaoFW;
	}
	/**
	 * Captura a data e hora do software basico do equipamento.<br>
	 * Tenta a leitura ate tres vezes; retorna null se nenhuma data valida for lida.
	 */
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora
	{
		String msgDbg = "ImpressoraFiscalEpsonTM::getDataHoraSoftwareBasico() -> ";
		CSIDebug.println(msgDbg);

		Data data = null;
		byte[] resp = null;
		int i = 1;
		// Up to three attempts are made. Any exception, including a bad date conversion, is logged
		// and retried, and null is returned if all three attempts fail.
		while( data == null && i <=3 ){
			try{
				
				resp = enviarCmd(0x04020000, SEM_PARAMETROS, true, 9, 9, 5000, 3);
				data=ByteUtil.byteArrayToData(resp);
				
			}catch (Exception e) {
				CSIDebug.println(e);
				CSIDebug.println(msgDbg+" :: Data inválida! Tentando ler novamente...");

			}
			i++;
		}
		return data;
	}
	

	/**
	 * Captura o nome do fabricante da impressora
	 * @see ImpressoraFiscal#getMarcaECF
	 */
	public String getMarcaECF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getMarcaECF() -> ";
		CSIDebug.println(msgDbg);

        byte[] resp = enviarCmd( 0x04020000, SEM_PARAMETROS, true, 3, 9, 5000, 3 );
        return new String(resp);
	}

	/**
	 * Identifica a existencia de memoria fiscal adicional, pelo 21o caractere
	 * do numero de serie; retorna " " se o numero de serie for mais curto.
	 */
	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getMemoriaFiscalAdicional() -> ";
		CSIDebug.println(msgDbg);

		String numeroSerie = getLeituraNumeroSerie();
		String retorno = " ";

		// The serial number is 0-based, so index 20 is the 21st character.
		if (numeroSerie.length() > 20) {
			retorno = numeroSerie.substring(20,21);
		} 
		return retorno;
	}

	/**
	 * Obtem o tipo do ECF.
	 */ 
	public String getTipoECF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getTipoECF() -> ";
		CSIDebug.println(msgDbg);
		
		byte[] resp = enviarCmd( 0x04020000, SEM_PARAMETROS, true, 5, 9, 5000, 3 );
		return new String(resp);
	}

	/**
	 * Obtem o valor acumulado de todos os Descontos ISSQN do dia
	 * @return retorno o valor acumulado de todos os Descontos ISSQN no dia
	 */
	public String getDescontoISSQN()
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getDescontoISSQN() -> ";
		CSIDebug.println(msgDbg);
		
		byte[] resp = enviarCmd( 0x05130000, SEM_PARAMETROS, true, 1, 1, 5000, 3 );

		return new String(resp);
	}

	// Le o numero de ordem do Usuario.
	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getNumeroOrdemUsuario() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = enviarCmd(0x05070000, SEM_PARAMETROS, true, 12, 12, 5000, 3);
		return ByteUtil.byteArrayToInt(resp, 0, resp.length);
	}

	/**
	 * Executa o comando para geração do MFD binário.<br>
	 * A comunicação é fechada durante a geração e aberta novamente ao final.
	 * @param arquivo
	 * @return sempre false
	 */
	public boolean gerarArquivoMFD(File arquivo)
	throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFD(File arquivo) -> ";
		CSIDebug.println(msgDbg);

		CSIDebug.println(msgDbg + "Fechando comunicacao!");
		// The port is released so the external geraRFDEpson tool can use the printer. The pause
		// gives the port time to free before the tool starts.
		protocolo.fecharComunicacao();
		CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}

		String comando = getSeparadorParaInicializacao()
		+ "geraRFDEpson OBTER_MFD_BINARIO "
		+ arquivo.getAbsolutePath() + " " + arquivo.getName();

		Process processo = null;
		try {

			// The output is read to the end so the tool cannot block on a full pipe, and this also
			// waits for it to finish before the port is reopened.
			processo = Runtime.getRuntime().exec(comando);

			BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
			String line = "";
			while ((line = input.readLine()) != null) {
				CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
			}
			input.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			// The port is reopened in finally so the driver gets its connection back even if
			// starting the tool fails.
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoPortaSerial e) {
				e.printStackTrace();
			}
		}
		// The result is always false, whether or not the tool produced the file.
		return false;
	}
}  // Fim de ImpressoraFiscalEpsonTM
