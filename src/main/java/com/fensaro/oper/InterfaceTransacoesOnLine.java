package com.fensaro.oper;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.informacoesCredito.DadosCheque;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.transacoesOnLine.DadosAcatamentoCheque;
import com.fensaro.info.transacoesOnLine.DadosTransacoesOnLine;
import com.fensaro.info.transacoesOnLine.ExcecaoAcatamentoChequeNaoAprovado;
import com.fensaro.info.transacoesOnLine.TrOnLineListener;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.comm.stringMessagesComm.Internet;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds the fixed-width cheque acceptance message sent to the host and decodes the 138-character
 * reply. It works in two modes: synchronous, where the reply is returned to the caller, and
 * asynchronous, where the reply goes to the registered listeners. Replies are matched to requests
 * by the integer id held in msgsAssinc.
 */
public class InterfaceTransacoesOnLine implements InternetListener 
/**
 * Esta é a Interface de acesso as Transações OnLine. É através dela que serão feitos todos os pedidos de transações
 * que necessitem de acesso à uma central. O acesso é feito através das camadas de transporte, e para cada transação
 * tratada na interface possuímos um método para tratar sua criação e a sua devida conversão (tanto da mensagem como 
 * do objeto).
 */
{
	/**
	 * Declara objeto de acesso a camada de transporte.
	 */
	private Internet 	camadaTransporte;

	/**
	 * Declara e instancia o Vector de listeners de eventos da API.
	 */
	private Vector		listeners = new Vector();

	/**
	 * Declara e instancia o Hashtable para mensagens assíncronas.
	 */
	private Hashtable 	msgsAssinc = new Hashtable();

	/**
	 * Declara variável auxiliar contadora para controle dos ids.
	 */
	private int			cont = 0;

	/**
	 * Declara o TimeOut informado.
	 */
	private int			timeoutAtual;
	
	
	public InterfaceTransacoesOnLine(Internet camTr) throws ExcecaoDadoInvalido
	/**
	 * Cria um objeto acessador de Transações On-line. 
	 * O construtor recebe um objeto que realiza 
	 * o envio e recebimento das Strings referentes às transações, utilizando alguma lógica específica de camada de transporte.
	 * Esta interface se registra como listener da camada de transporte.
	 * @param camTr o objeto de camada de transporte, utilizado por esta interface para realizar a comunicação ao host.
	 */
	{
		 // A transport is required, because every request goes through it.
		 if (camTr == null) throw new ExcecaoDadoInvalido( );
		 camadaTransporte = camTr;
		 // Registering here is what routes asynchronous replies to notificaRecMsg.
		 camadaTransporte.addInternetListener(this);
	}
	
	
	public void addTrOnLineListener(TrOnLineListener listener)
	/**
	 * Adiciona um listener de transações online. 
	 * A notificação é feita através do método notificaRetorno do listener, quando chega o retorno de uma transação assíncrona.
	 * @param listener o objeto do listener de transações online.
	 */
	{
		 // Null listeners are ignored. Adding the same listener twice means it is notified twice.
		 if (listener != null)
		 	listeners.addElement(listener);
	}
	
	
	/**
	 * Converte os dados de acatamento de cheque na mensagem de envio ao host.
	 */
	private String converteDadosAcatamentoCheque(DadosAcatamentoCheque dadosCheque)
	{
		String verHeader = null; 
		// Only the last character of the API version goes into the one-character header field. An
		// empty version becomes "0".
		if (dadosCheque.getDadosBasicos().getParamsInternos().getVersaoAPI().toString().length() < 1)
			verHeader = StringUtil.completaString(dadosCheque.getDadosBasicos().getParamsInternos().getVersaoAPI().toString(),1,'0',true);
		else
			verHeader = dadosCheque.getDadosBasicos().getParamsInternos().getVersaoAPI().toString().substring(dadosCheque.getDadosBasicos().getParamsInternos().getVersaoAPI().toString().length()-1,dadosCheque.getDadosBasicos().getParamsInternos().getVersaoAPI().toString().length());
			
		String sistOrigem = null;
		// System codes are left-aligned, padded with spaces, and truncated to their first 3
		// characters.
		if (dadosCheque.getSistemaOrigem().length() < 3)
			sistOrigem = StringUtil.completaString(dadosCheque.getSistemaOrigem(),3,' ',false);
		else
			sistOrigem = dadosCheque.getSistemaOrigem().substring(0,3);

		String idfMsgOri = null;
		// Only the last 4 digits of the transaction number are sent, padded with zeros on the
		// left. For example, 7 becomes "0007" and 12345 becomes "2345".
		if (Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()).length() < 4)
			idfMsgOri = StringUtil.completaString(Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()),4,'0',true);
		else
			idfMsgOri = Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()).substring(Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()).length()-4,Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()).length());
		String endOrigem = null;
		String lojaTmp = null;
		String compTmp = null;
		if (dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja().length() < 5)
			lojaTmp = StringUtil.completaString(dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja(),5,'0',true);
		else
			lojaTmp = dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja().substring(dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja().length()-5,dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja().length());
		if (dadosCheque.getDadosBasicos().getParamsInternos().getNumeroComponente().length() < 2)
			compTmp = StringUtil.completaString(dadosCheque.getDadosBasicos().getParamsInternos().getNumeroComponente(),2,'0',true);
		else
			compTmp = dadosCheque.getDadosBasicos().getParamsInternos().getNumeroComponente().substring(dadosCheque.getDadosBasicos().getParamsInternos().getNumeroComponente().length()-2,dadosCheque.getDadosBasicos().getParamsInternos().getNumeroComponente().length());
		// The origin address is always 12 characters: 5-digit store + "ESTAC" + 2-digit component.
		// For example, store "12" and component "3" give "00012ESTAC03".
		endOrigem = new StringBuffer(lojaTmp).append("ESTAC").append(compTmp).toString();
		
		String sistDest = null;
		if (dadosCheque.getSistemaDestino().length() < 3)
			sistDest = StringUtil.completaString(dadosCheque.getSistemaDestino(),3,' ',false);
		else
			sistDest = dadosCheque.getSistemaDestino().substring(0,3);
		
		String idfMsgDes = null;
		// The destination message id uses the same transaction number and rule as idfMsgOri, so
		// the two fields are always equal.
		if (Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()).length() < 4)
			idfMsgDes = StringUtil.completaString(Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()),4,'0',true);
		else
			idfMsgDes = Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()).substring(Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()).length()-4,Integer.toString(dadosCheque.getDadosBasicos().getNumTransacao()).length());
		
		String endDest = null;
		// The destination address is left-aligned, padded with spaces to 12 characters, and cut to
		// its first 12 characters.
		if (dadosCheque.getEndDestino().length() < 12)
			endDest = StringUtil.completaString(dadosCheque.getEndDestino(),12,' ',false);
		else
			endDest = dadosCheque.getEndDestino().substring(0,12);
			
		// This constant must equal the total length of the assembled message. The header fields
		// add up to 53 characters (1+3+4+12+3+4+12+5+9) and the body fields to 175, giving 228.
		// Changing any field width means updating this value too.
		String tamMsg = "00228";
		
		String dia = null;
		String hora = null;
		String min = null;
		String seg = null;
		Data d = new Data();
		if (Integer.toString(d.getDia()).length() < 2)
			dia = StringUtil.completaString(Integer.toString(d.getDia()),2,'0',false);
		else
			dia = Integer.toString(d.getDia()).substring(0,2);
		if (Integer.toString(d.getHora().getHoras()).length() < 2)
			hora = StringUtil.completaString(Integer.toString(d.getHora().getHoras()),2,'0',false);
		else
			hora = Integer.toString(d.getHora().getHoras()).substring(0,2);
		if (Integer.toString(d.getHora().getMinutos()).length() < 2)
			min = StringUtil.completaString(Integer.toString(d.getHora().getMinutos()),2,'0',false);
		else
			min = Integer.toString(d.getHora().getMinutos()).substring(0,2);
		if (Integer.toString(d.getHora().getSegundos()).length() < 2)
			seg = StringUtil.completaString(Integer.toString(d.getHora().getSegundos()),2,'0',false);
		else
			seg = Integer.toString(d.getHora().getSegundos()).substring(0,2);
		String decMs = "0";
		// The date/time field is 9 characters: day, hour, minute and second at two characters
		// each, plus a fixed "0".
		String dataHora = new StringBuffer(dia).append(hora).append(min).append(seg).append(decMs).toString();
		
		
		// The unique id is 8 characters: the last 3 digits of the 5-digit store plus the last 5
		// characters of the component transaction id.
		String lojaTmp2 = lojaTmp.substring(lojaTmp.length()-3,lojaTmp.length());
		String numPedido = null;
		if (dadosCheque.getIdfTransacaoComponente().length() < 5)
			numPedido = StringUtil.completaString(dadosCheque.getIdfTransacaoComponente(),5,'0',true);
		else
			numPedido = dadosCheque.getIdfTransacaoComponente().substring(dadosCheque.getIdfTransacaoComponente().length()-5,dadosCheque.getIdfTransacaoComponente().length());
		String idfUnicaTrans = new StringBuffer(lojaTmp2).append(numPedido).toString();
		
		String tpSinc = "S";
		
		String resp = "00               ";
		
		String numPed = null;
		// The same component transaction id is sent again here at a width of 6 rather than 5.
		if (dadosCheque.getIdfTransacaoComponente().length() < 6)
			numPed = StringUtil.completaString(dadosCheque.getIdfTransacaoComponente(),6,'0',true);
		else
			numPed = dadosCheque.getIdfTransacaoComponente().substring(dadosCheque.getIdfTransacaoComponente().length()-6,dadosCheque.getIdfTransacaoComponente().length());
		
		// Optional client fields default to fixed placeholders of the right width when null, so
		// the message length does not change.
		String nomeCliente = StringUtil.copia(' ',40);
		if (dadosCheque.getDadosCheque().getNomeCliente() != null)
		{
			if (dadosCheque.getDadosCheque().getNomeCliente().length() < 40)
				nomeCliente = StringUtil.completaString(dadosCheque.getDadosCheque().getNomeCliente(),40,' ',false);
			else
				nomeCliente = dadosCheque.getDadosCheque().getNomeCliente().substring(0,40);
		}
		String dataNasc = "00000000";
		if (dadosCheque.getDadosCheque().getDataNascimentoCliente() != null)
		{
			Data d1 = dadosCheque.getDadosCheque().getDataNascimentoCliente();
			String dia1 = null;
			String mes1 = null;
			String ano1 = null;
			if (Integer.toString(d1.getDia()).length() < 2)
				dia1 = StringUtil.completaString(Integer.toString(d1.getDia()),2,'0',false);
			else
				dia1 = Integer.toString(d1.getDia()).substring(0,2);
			if (Integer.toString(d1.getMes()).length() < 2)
				mes1 = StringUtil.completaString(Integer.toString(d1.getMes()),2,'0',false);
			else
				mes1 = Integer.toString(d1.getMes()).substring(0,2);
			if (Integer.toString(d1.getAno()).length() < 4)
				ano1 = StringUtil.completaString(Integer.toString(d1.getAno()),4,'0',false);
			else
				ano1 = Integer.toString(d1.getAno()).substring(0,4);
			dataNasc = new StringBuffer(ano1).append(mes1).append(dia1).toString();
		}
		String cgcCpf = "00000000000000";
		if (dadosCheque.getDadosCheque().getCgcCpf() != null)
		{
			if (((Codigo)dadosCheque.getDadosCheque().getCgcCpf()).getCodigo().length() < 14)
				cgcCpf = StringUtil.completaString(((Codigo)dadosCheque.getDadosCheque().getCgcCpf()).getCodigo(),14,'0',true);
			else
				cgcCpf = ((Codigo)dadosCheque.getDadosCheque().getCgcCpf()).getCodigo().substring(((Codigo)dadosCheque.getDadosCheque().getCgcCpf()).getCodigo().length()-14,((Codigo)dadosCheque.getDadosCheque().getCgcCpf()).getCodigo().length());
		}
		// "2" is sent only when the document is a CGC. A null document or any other kind is sent
		// as "1".
		String tipoCGC = "1";
		if (dadosCheque.getDadosCheque().getCgcCpf() != null)
			if (dadosCheque.getDadosCheque().getCgcCpf() instanceof CGC)
				tipoCGC = "2";
		String codigoCliente = "00000000000";
		if (dadosCheque.getDadosCheque().getCodigoCliente() != null)
		{
			if (dadosCheque.getDadosCheque().getCodigoCliente().length() < 11)
				codigoCliente = StringUtil.completaString(dadosCheque.getDadosCheque().getCodigoCliente(),11,'0',true);
			else
				codigoCliente = dadosCheque.getDadosCheque().getCodigoCliente().substring(dadosCheque.getDadosCheque().getCodigoCliente().length()-11,dadosCheque.getDadosCheque().getCodigoCliente().length());
		}
		String tipoCartao = "BB";
		if (dadosCheque.getDadosCheque().getTipoCartao() != null)
		{
			if (dadosCheque.getDadosCheque().getTipoCartao().length() < 2)
				tipoCartao = StringUtil.completaString(dadosCheque.getDadosCheque().getTipoCartao(),2,' ',false);
			else
				tipoCartao = dadosCheque.getDadosCheque().getTipoCartao().substring(0,2);
		}
		String numId = "00000000000000";
		if (dadosCheque.getDadosCheque().getIdentidade() != null)
		{
			if (dadosCheque.getDadosCheque().getIdentidade().length() < 14)
				numId = StringUtil.completaString(dadosCheque.getDadosCheque().getIdentidade(),14,'0',true);
			else
				numId = dadosCheque.getDadosCheque().getIdentidade().substring(dadosCheque.getDadosCheque().getIdentidade().length()-14,dadosCheque.getDadosCheque().getIdentidade().length());
		}
		String oriDoc = "      ";
		if (dadosCheque.getDadosCheque().getOrigemDocumento() != null)
		{
			if (dadosCheque.getDadosCheque().getOrigemDocumento().length() < 6)
				oriDoc = StringUtil.completaString(dadosCheque.getDadosCheque().getOrigemDocumento(),6,' ',false);
			else
				oriDoc = dadosCheque.getDadosCheque().getOrigemDocumento().substring(0,6);
		}
		String loja = null;
		// This store field is 4 characters wide, unlike the 5-character store used in the origin
		// address, so the same store number can be cut differently in the two places.
		if (dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja().length() < 4)
			loja = StringUtil.completaString(dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja(),4,'0',true);
		else
			loja = dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja().substring(dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja().length()-4,dadosCheque.getDadosBasicos().getParamsInternos().getNumeroLoja().length());
		String tipoEntrega = "L";
		String ddd = "000";
		if (dadosCheque.getDadosCheque().getDdd() != null)
		{
			if (dadosCheque.getDadosCheque().getDdd().length() < 3)
				ddd = StringUtil.completaString(dadosCheque.getDadosCheque().getDdd(),3,'0',true);
			else
				ddd = dadosCheque.getDadosCheque().getDdd().substring(dadosCheque.getDadosCheque().getDdd().length()-3,dadosCheque.getDadosCheque().getDdd().length());
		}
		String fone = "00000000";
		if (dadosCheque.getDadosCheque().getTelefone() != null)
		{
			if (dadosCheque.getDadosCheque().getTelefone().length() < 8)
				fone = StringUtil.completaString(dadosCheque.getDadosCheque().getTelefone(),8,'0',true);
			else
				fone = dadosCheque.getDadosCheque().getTelefone().substring(dadosCheque.getDadosCheque().getTelefone().length()-8,dadosCheque.getDadosCheque().getTelefone().length());
		}
		String confFone = "N";
		// Phone confirmation is sent as "S" or "N".
		if (dadosCheque.getDadosCheque().getConfirmacaoTelefone() == true)
			confFone = "S";
		String codVend = "00000";
		if (dadosCheque.getIdfOperador() != null)
		{
			if (dadosCheque.getIdfOperador().length() < 5)
				codVend = StringUtil.completaString(dadosCheque.getIdfOperador(),5,'0',true);
			else
				codVend = dadosCheque.getIdfOperador().substring(dadosCheque.getIdfOperador().length()-5,dadosCheque.getIdfOperador().length());
		}
		String banco = "000";
		if (dadosCheque.getDadosCheque().getBanco() != null)
		{
			if (dadosCheque.getDadosCheque().getBanco().length() < 3)
				banco = StringUtil.completaString(dadosCheque.getDadosCheque().getBanco(),3,'0',true);
			else
				banco = dadosCheque.getDadosCheque().getBanco().substring(dadosCheque.getDadosCheque().getBanco().length()-3,dadosCheque.getDadosCheque().getBanco().length());
		}
		String agencia = "0000";
		if (dadosCheque.getDadosCheque().getAgencia() != null)
		{
			if (dadosCheque.getDadosCheque().getAgencia().length() < 4)
				agencia = StringUtil.completaString(dadosCheque.getDadosCheque().getAgencia(),4,'0',true);
			else
				agencia = dadosCheque.getDadosCheque().getAgencia().substring(dadosCheque.getDadosCheque().getAgencia().length()-4,dadosCheque.getDadosCheque().getAgencia().length());
		}
		String numCheque = "000000";
		if (dadosCheque.getDadosCheque().getNumeroCheque() != null)
		{
			if (dadosCheque.getDadosCheque().getNumeroCheque().length() < 6)
				numCheque = StringUtil.completaString(dadosCheque.getDadosCheque().getNumeroCheque(),6,'0',true);
			else
				numCheque = dadosCheque.getDadosCheque().getNumeroCheque().substring(dadosCheque.getDadosCheque().getNumeroCheque().length()-6,dadosCheque.getDadosCheque().getNumeroCheque().length());
		}
		String dvCheque = "0";
		if (dadosCheque.getDadosCheque().getDVNumCheque() != null)
			dvCheque = dadosCheque.getDadosCheque().getDVNumCheque().substring(0,1);
		
		CSIBigDecimal val = dadosCheque.getDadosBasicos().getValor();
		// The value's text form must contain a '.', because the integer part is read up to the
		// first dot and the decimals come from the next token. For example, 150.25 becomes
		// "000000150" + "25" = "00000015025".
		StringTokenizer valorChequeTmp = new StringTokenizer(val.toString());
		String parteInt = StringUtil.completaString(valorChequeTmp.nextToken("."),9,'0',true);
		String parteDec = StringUtil.completaString(valorChequeTmp.nextToken(),2,'0',true);
		String valorCheque = new StringBuffer(parteInt).append(parteDec).toString(); 
		
		
		String msg = new StringBuffer(verHeader).
						append(sistOrigem).
						append(idfMsgOri).
						append(endOrigem).
						append(sistDest).
						append(idfMsgDes).
						append(endDest).
						append(tamMsg).
						append(dataHora).
						append(idfUnicaTrans).
						append(tpSinc).
						append(resp).
						append(numPed).
						append(nomeCliente).
						append(dataNasc).
						append(cgcCpf).
						append(tipoCGC).
						append(codigoCliente).
						append(tipoCartao).
						append(numId).
						append(oriDoc).
						append(loja).
						append(tipoEntrega).
						append(ddd).
						append(fone).
						append(confFone).
						append(codVend).
						append(banco).
						append(agencia).
						append(numCheque).
						append(dvCheque).
						append(valorCheque).
						toString();
						
						
		return msg;
	}
	
	
	/**
	 * Decodifica a mensagem de retorno do acatamento de cheque (138 caracteres).
	 */
	private DadosAcatamentoCheque converteRetornoAcatamentoCheque(DadosAcatamentoCheque dadosOri, String ret) throws ExcecaoDadoInvalido, ExcecaoErroComunicacao, ExcecaoAcatamentoChequeNaoAprovado
	{
		// The reply is parsed by fixed offsets, so any length other than 138, or a null reply, is
		// rejected before any substring is taken.
		if (ret == null || ret.length() != 138)
			throw new ExcecaoDadoInvalido("ERROFORMATO");
		String verHeader = ret.substring(0,1);
		String sistOri = ret.substring(1,4);
		String idfMsgOri = ret.substring(4,8);
		String endOri = ret.substring(8,20);
		String sistDest = ret.substring(20,23);
		String idfMsgDes = ret.substring(23,27);
		String endDes = ret.substring(27,39);
		String tamMsg = ret.substring(39,44);
		String dataHora = ret.substring(44,53);
		String tpSinc =	ret.substring(53,61);
		String dataHMS = ret.substring(61,62);
		String rCode = ret.substring(62,64);
		String rMsg1 = ret.substring(64,79);
		String refTran = ret.substring(79,85);
		String indAprovado = ret.substring(85,86);
		String limCliente = ret.substring(86,97);
		String limLoja = ret.substring(97,108);
		String rMsg2 = ret.substring(108,138);
		try
		{
			// A return code other than "00" is reported as a communication error. This check runs
			// before the approval flag is read.
			if (rCode.equals("00") == false)
				throw new ExcecaoErroComunicacao();
			// Only "S" counts as approved. Any other value leads to the rejection path, which
			// carries the limits.
			if (indAprovado.equals("S"))
			{
				try
				{
					//Prepara dados para o retorno
					CSIBigDecimal versao = new CSIBigDecimal(verHeader);
					int tipo = ParametrosInternosCTF.CTF_UNICA_LOJA;
					int timeOut = dadosOri.getDadosBasicos().getParamsInternos().getTimeOut();
					String numEstabelecimento = dadosOri.getDadosBasicos().getParamsInternos().getNumeroEstabelecimento();
					String numLoja = dadosOri.getDadosBasicos().getParamsInternos().getNumeroLoja();
					String numComp = dadosOri.getDadosBasicos().getParamsInternos().getNumeroComponente();
					Data dataAbertura = dadosOri.getDadosBasicos().getParamsInternos().getDataAbertura();
					ParametrosInternosCTF piCtf = new ParametrosInternosCTF(versao,tipo,timeOut,numEstabelecimento,numLoja,numComp,dataAbertura);
					// The transaction number is taken from the reply's origin message id, which is
					// the 4-digit value sent, not the full original number.
					int numTrans = Integer.parseInt(idfMsgOri);
					String oper = "0011";
					String numDoc = "1234235";
					int codMoeda = 0;
					CSIBigDecimal valor = CSIBigDecimal.getZero();
					ParamsTransCTF pCtf = new ParamsTransCTF(numTrans,oper,numDoc,codMoeda,valor,piCtf);
					String idfTransacaoComponente = idfMsgDes;
					String sistemaOrigem = sistOri;
					String sistemaDestino = sistDest;
					String endDestino = endDes;
					String idfOperador = dadosOri.getIdfOperador();
					String tpSincronismo = "SINC_SINCRONO";
					String codCliente = dadosOri.getDadosCheque().getCodigoCliente();
					Data dataNasc = dadosOri.getDadosCheque().getDataNascimentoCliente();
					String nomeCliente = dadosOri.getDadosCheque().getNomeCliente();
					String docCliente = dadosOri.getDadosCheque().getOrigemDocumento();
					String tipoCartao = dadosOri.getDadosCheque().getTipoCartao();
					DadosCheque dc = dadosOri.getDadosCheque();
	
					// The result is rebuilt from the request's own data plus the routing fields
					// echoed by the host.
					DadosAcatamentoCheque dac = new DadosAcatamentoCheque(pCtf,idfTransacaoComponente,sistemaOrigem,sistemaDestino,endDestino,idfOperador,tpSincronismo,dc);
					
					//Retorna objeto
					return dac;
				}
				catch (Exception e)
				{
					CSIDebug.println("ERRO INTERNO DO RETORNO: "+e);
					throw new ExcecaoDadoInvalido("ERRODADOSRET");
				}
			}
			else
			{
				ExcecaoAcatamentoChequeNaoAprovado ea = new ExcecaoAcatamentoChequeNaoAprovado("");
				// Each limit is 11 digits, read as 9 integer digits and 2 decimals. For example,
				// "00000012345" becomes 123.45.
				CSIBigDecimal limiteCli = new CSIBigDecimal(new StringBuffer(limCliente.substring(0,9)).append(".").append(limCliente.substring(9,11)).toString());
				CSIBigDecimal limiteLoj = new CSIBigDecimal(new StringBuffer(limLoja.substring(0,9)).append(".").append(limLoja.substring(9,11)).toString());
				ea.setValorLimiteCliente(limiteCli);
				ea.setValorLimiteCliente(limiteLoj);
				throw ea;
			}				
		}
		catch (ExcecaoAcatamentoChequeNaoAprovado ea)
		{
			throw ea;
		}
		catch (ExcecaoErroComunicacao ea)
		{
			throw ea;
		}
	}
	

	public static void main(String[] args) 
	{
	}
	
	
	/**
	 * Métodos de notificação.
	 */
	private void notificaListeners(DadosTransacoesOnLine dadosMsg, DadosTransacoesOnLine dados, ExcecaoLocal e)
 	{
   		// Listeners are called in the order they were registered, on the caller's thread. An
   		// exception thrown by one listener stops the rest from being called.
   		for (int i = 0; i < listeners.size(); i++)
   		{
     		((TrOnLineListener) listeners.elementAt(i)).notificaRetorno(dadosMsg,dados,e);
  		}
 	}
	
	
	public void notificaRecMsg(int idfTransacao,String msgResposta, ExcecaoLocal e)
	/**
	 * Método de notificação de retorno assíncrono do host.
	 * 
	 * Este método funciona como um gatilho liberado quando a réplica chega EXCLUSIVAMENTE para transações utilizando a interface assíncrona.
	 * Quando uma réplica chega ao sistema, a mesma é tratada na API de Transações on-line convertendo sua mensagem em dados e na seqüência notificando os listeners para que estes
	 * possam tomar as ações necessárias com os dados das mensagens, agora em um Objeto.<br>
	 * TODA transação assíncrona tem um ID atrelado. Este método informa qual o ID da transação que foi tratada.<br>
	 * O objeto que será utilizado no método assíncrono é o DadosTransacoesOnLine.
	 * @param idfTransacao o id da transação originado da solicitação.
	 * @param msgResposta a mensagem obtida como resposta. Este campo será nulo quando houver a ocorrência de erro na transação.
	 * @param e caso qualquer tipo de erro ocorra durante o processamento da mensagem, o mesmo será convertido na subclasse de ExcecaoLocal específica.
	 */
	{
		// Replies whose id has no stored request are dropped without notifying anyone.
		Object o = msgsAssinc.get(new Integer(idfTransacao));
		DadosAcatamentoCheque ret = null;
		//Caso haja excecao sem resposta, ela deve ser notificada para os listeners atraves do notificaRetorno.
		if (o == null || !(o instanceof DadosTransacoesOnLine))
			return;
		// An error that arrives without a response is passed to listeners with null result data.
		if ((msgResposta == null) && (e != null)) {
			this.notificaListeners((DadosTransacoesOnLine)o, null, e);
		}
		else {
			// Only cheque acceptance requests are decoded. Other stored request types produce no
			// notification.
			if (o instanceof DadosAcatamentoCheque) {
				try
				{
					// Decoding failures, including a rejected cheque, reach the listeners as the
					// exception, with null result data.
					ret = this.converteRetornoAcatamentoCheque((DadosAcatamentoCheque)o,msgResposta);
				}
				catch (ExcecaoLocal edi)
				{
					this.notificaListeners((DadosTransacoesOnLine)o,null,edi);
					return;
				}
				//Notifica listeners de retorno transacoes com o retorno
				this.notificaListeners((DadosTransacoesOnLine)o, ret, null);
			}
		}
	}
	
	
	public DadosAcatamentoCheque realizaAcatamentoCheque(DadosAcatamentoCheque dadosAcat) throws ExcecaoDadoInvalido, ExcecaoErroComunicacao, ExcecaoTimeOut, ExcecaoAcatamentoChequeNaoAprovado
	/**
	 * Este método tem o objetivo de criar os dados necessários para o acatamento de cheques.<br>
	 * A chamada da transação sempre é feita através desta interface.<br>
	 * O método é chamando utilizando um objeto DadosAcatamentoCheque. Este objeto encapsula todos os dados necessários para sua consulta.<br>
	 * Caso seja realizado o aprovamento do cheque, o retorno também é um objeto deste tipo. Caso seja
	 * feita uma transação assíncrona, o retorno é nulo e a notificação de retorno se dá através do método notificaRecMsg.
	 * @param dadosAcat o objeto contendo todos os dados de consulta necessários.
	 * @throws ExcecaoDadoInvalido caso o objeto seja nulo ou a mensagem de retorno do host seja inválida.
	 * @throws ExcecaoErroComunicacao caso ocorra erro de acesso à comunicação ou o host retorne código de erro.
	 * @throws ExcecaoTimeOut caso ocorra timeout na comunicação com o host.
	 * @throws ExcecaoAcatamentoChequeNaoAprovado caso o cheque não seja aprovado.
	 */
	{
		try
		{
			if (dadosAcat == null)
				throw new ExcecaoDadoInvalido();
		
			// Only the exact value "SINC_SINCRONO" selects the synchronous path. Any other value
			// is sent asynchronously.
			if (dadosAcat.getTpSincronismo().equals("SINC_SINCRONO"))
			{
				String ret = null;
				//Encaminha mensagem para camada de transporte
				ret = this.camadaTransporte.netSend(converteDadosAcatamentoCheque(dadosAcat),dadosAcat.getDadosBasicos().getParamsInternos().getTimeOut());
				//Retorna valor convertido
				return this.converteRetornoAcatamentoCheque(dadosAcat,ret);
			}
			else
			{
				//Encaminha mensagem para camada de transporte assincrona
				//Incrementa cont
				this.cont++;
				this.camadaTransporte.netSendAssincrono(converteDadosAcatamentoCheque(dadosAcat),this.cont,dadosAcat.getDadosBasicos().getParamsInternos().getTimeOut());
				//Armazena informacoes do objeto enviado para poder retornar para a aplicacao
				msgsAssinc.put(new Integer(this.cont),dadosAcat);
				//Retorna nulo
				return null;
			}
		}
		catch (ExcecaoAcessoComunicacao a)
		{
			// Transport-layer exceptions are translated into this API's exception types.
			throw new ExcecaoErroComunicacao();
		}
		catch (ExcecaoTimeout t)
		{
			throw new ExcecaoTimeOut();
		}
	}
}
