/*
 * Reads a fixed-width payment movement text file and builds one TransacaoPagamentoEstendida from
 * it. converte takes the NSU from the file name, then reads the lines in order and dispatches each
 * one on its three-character prefix. A 300 header creates the transaction. A 031 record sets the
 * operator and the movement number that later 030 items carry. Records 030, 035, 032 and 034 add
 * items or payment information to that transaction, and 033 lines are collected as raw text and
 * attached at the end. Every parse failure is logged through lop and rethrown as
 * ExcecaoMapeamentoArquivo. identificaMapeador tells whether a file holds a payment header at all.
 */
package com.fensaro.components.sdi.frameworkexportacao;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.InfAdicionalCliente;
import com.fensaro.info.transacoes.InformacoesRetiradaValoresCaixa;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoConsorcio;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoRetiradaCaixa;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoEstendida;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ObservacoesTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

////////////////////////////////////////////////////////
//
//        DEFINICAO LAYOUT DO PAGAMENTO
//
// REGISTRO TIPO 300 (REGISTRO CABECALHO)
//
// Tam  Nome                Formato  Descrição
// 3    CONTROLE            A(3)     Controle do arquivo 
// 5    CODFIL              I(5)     Código da loja 
// 3    NUM_CAIXA           I(3)     Número do caixa 
// 14   DATA_HORA           I(14)    Data/Hora do movimento no caixa aaaammddhhmmss 
// 8    NSU                 I(8)     Nsu do caixa 
// 2    OPERACAO            I(2)     Identificação da operação a ser processada 
//
//
// REGISTRO TIPO 031 (INFORMACOES DE UM EVENTO DE PAGAMENTO)
//
// Tam  Nome              Formato  Descrição
// 3    CONTROLE          A(3)     Controle do arquivo=031
// 5    CODFIL            I(5)     Código da filial onde o movimento ocorreu
// 3    NUM_CAIXA         I(3)     Número do caixa no movimento
// 2    NUM_MOVIMENTO     I(2)     Número do movimento no caixa
// 4    COD_OPERADOR      I(4)     Código do operador
// 8    DATA_INICIO       I(8)     Data de início do movimento aaaammdd
// 2    OPERACAO          I(2)     Operação
// 8    DATA_FIM          I(8)     Data de fim do movimento aaaammdd
// 1    RESERVADO         A(1)     Reservado para uso futuro 
//
// REGISTRO TIPO 032 (INFORMACOES DE PAGAMENTO SOBRE RETIRADA DE VALORES)
//
// Tam  Nome                  Formato  Descrição
// 3    CONTROLE              A(3)     Controle do arquivo=032
// 5    CODFIL_ORIGEM         I(5)     Código da filial de origem da retirada de valores do caixa
// 3    NUM_CAIXA_ORIGEM      I(3)     Caixa de origem da retirada do caixa
// 2    NUM_MOVIMENTO_ORIGEM  I(2)     Movimento de origem da retirada do caixa
// 4    COD_OPERADOR_ORIGEM   I(4)     Código do operador de origem da retirada do caixa
// 6    COD_EVENTO            I(6)     Numero do evento de pagamento
// 15=15N(2) VALOR_RETIRADA        9 (13) V99    Valor retirado do caixa (cds em cds)
// 8    DATA_RETIRADA         I(8)     Data da retirada aaaammdd
// 6    COD_FORMA_PAGAMENTO   I(6)     Código de forma de pagamento
// 1    STATUS                I(1)     Status ou estado do lançamento do comprovante de retirada (utilização futura)
// 15   COD_CLIENTE           I(15)    Código do cliente
// 3    CONVENIADA_ADMIN   I(3)     Código da conveniada administradora de consorcio
// 1    RESERVADO             A(1)     Reservado para uso futuro. Valor S/N
// 3    NUMERO_BANCO          I(3)     Número do banco
// 4    NUMERO_AGENCIA        I(4)     Número da agência
// 10   NUMERO_CONTA          I(10)    Número da conta
// 10   NUMERO_CHEQUE         I(10)    Número do cheque
// 6    NUM_COTA_CONSORCIO    I(6)     Número da cota do consorcio
// 3    NUM_GRUPO_CONSORCIO   I(3)     Número do grupo do consorcio
// 8    DATA_DEPOSITO         I(8)     Data de depósito da retirada aaaammdd
// 3    NUM_PARCELA           I(3)     Número da parcela do crediario referente à retirada
// 4    NUM_LANCAMENTO        I(4)     Número do lancamento do crediário
// 1    IND_DEBITO_CREDITO    A(1)     Indicador se o resgate foi lançado como débito ou crédito. Estes valores serão D-Débito ou C-Crédito.
// 20   NUMERO_AUTENTICACAO   I(20)    Número de autenticação
// 70   OBS_EM_SAIDA_CAIXA    A(70)    Observação escrita pelo operador na tela de saída de caixa
// 9    COD_EMPRESA_RETIRADA  I(9)     Codigo da empresa onde ocorreu a retirada
// 6    NUM_RECIBO_RETIRADA   I(6)     Número do recibo emitido através da retirada
// 10   FILLER                A(10)    Reservado u.p.f.
//
//
// REGISTRO TIPO 033 (OBSERVACOES SOBRE UM EVENTO DE PAGAMENTO)
//
// Tam  Nome              Formato  Descrição
// 3    CONTROLE          A(3)     Controle do arquivo=033
// 150  OBSERVACOES       A(150)   Observações de um pagamento baseado em títulos 
// 6    RESERVADO         A(6)     Reservado para uso futuro 
//
//
// REGISTRO TIPO 034 (INFORMACOES ADICIONAIS DO CLIENTE)
//
// Tam  Nome              Formato  Descrição
// 3    CONTROLE          A(3)     Controle do arquivo=034
// 4    GRUPO_CLIENTE     I(4)     Número do grupo do cliente
// 2    SEQ_CLIENTE       I(2)     Sequência do cliente
// 3    COTA_CLIENTE      I(3)     Número da cota de consórcio do cliente
// 3    NUMERO_LOJA       I(3)     Número da loja onde o cliente comprou a cota
// 5    NUMERO_CAIXA      I(5)     Número do caixa se for venda
// 8    DATA_HORA_DEV     I(8)     Data e hora da devolução - aaaammdd
// 10=10N(2) VALOR             9 (8) V99    Valor
// 1    NAO_USADO_MAINFRAME  A(1)  Indicador se foi atualizado no mainframe. Setar este campo com 'N'.
// 2    TIPO_MOVIMENTO    I(2)     Tipo de movimento (consorcio) do cliente
// 6    RESERVADO         A(6)     Reservado para uso futuro
//
////////////////////////////////////////////////////////


public class MapArquivoTransPagamento extends MapArquivoGeral {

	/**
	 * Prefix of the header record; converte needs it on the first non-blank line, while
	 * identificaMapeador accepts it on any line.
	 */
	public static final String TIPO_CAB_PAGAMENTO = "300";

	/**
	 * Prefixes of the detail records handled here; converte matches records 030 and 035 by literal
	 * strings instead.
	 */
	public static final String TIPO_REG_031 = "031";
	public static final String TIPO_REG_032 = "032";
	public static final String TIPO_REG_033 = "033";
	public static final String TIPO_REG_034 = "034";

	/**
	 * Prefixes put in front of field names in error messages, so a failure report names both the
	 * record and the field being read.
	 */
	private static final String CAB_CAMPOS_300 = "REGISTRO: 300 - CAMPO: ";
	private static final String CAB_CAMPOS_031 = "REGISTRO: 031 - CAMPO: ";
	private static final String CAB_CAMPOS_032 = "REGISTRO: 032 - CAMPO: ";
	private static final String CAB_CAMPOS_034 = "REGISTRO: 034 - CAMPO: ";

	/**
	 * Values of the OPERACAO field of record 300; converteTipo300 uses them to choose which
	 * payment information to create, and convertePagtoMLPagtoP2K maps each one to the code stored
	 * as the payment type.
	 */
	private static final int TP_PAG_FUNDO_RESERVA = 1;
	private static final int TP_REC_REC_CONSORCIO = 2;
	private static final int TP_PAG_EMP_PESSOAL_FINNINVEST = 3;
	private static final int TP_REC_EMP_PESSOAL = 4;
	private static final int TP_REC_CREDIARIO = 5;
	private static final int TP_REC_JUROS_ATRASADOS = 6;
	private static final int TP_REC_CONTA_CONSUMO = 7;
	private static final int TP_PAG_RETIRADA_CEHQUE = 10;

	/**
	 * Blank lines are skipped and not counted. If the first non-blank line is not a 300 header,
	 * reading stops and trans stays null; an empty file also leaves it null. In both cases
	 * setListaInfAdicionais at the end fails, and the generic handler reports the failure with an
	 * empty code.
	 */
	public Transacao converte(String nomeArquivo) throws ExcecaoMapeamentoArquivo {
		TransacaoPagamentoEstendida trans = null;
		// Raw 033 lines gathered in file order; they are attached to the transaction only after
		// the whole file has been read.
		Vector listaInfAdicionais = new Vector();
		FileReader fr = null;
		BufferedReader br = null;
		
		// The NSU comes from the file name, not from the file body, and it is parsed before the
		// file is opened; for example, a returned "000123" becomes 123, while a non-numeric value
		// fails with SDIPIE37.
		int nsuTrans = 0;
		try {
			nsuTrans =  Integer.parseInt(this.obtemNsuTransacao(nomeArquivo));
		} catch (NumberFormatException e2) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroConvNumerica))).append("::converte()::").append(this.getNomeClasse()).toString();
			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND",mensagem,e2);
			throw new ExcecaoMapeamentoArquivo("SDIPIE37", "","NSU_TRANSACAO_NO_ARQUIVO",e2);
		}
		
			
		// CSIDebug.debug is a static flag shared by all callers, so it is saved here and restored
		// in finally after being overridden for this run.
		boolean oldCSIDebug = CSIDebug.debug;
		try {

			try {
				// Boolean(String) yields true only for "true" in any letter case; if the "Debug"
				// entry is missing, the flag keeps its current value.
				CSIDebug.debug = new Boolean(ConfiguracoesEntradaSDI.getConstante("Debug").getDescricao())
					.booleanValue();
			} catch (ExcecaoObjetoInexistente e1) {
				;
			}

			fr = new FileReader(nomeArquivo);
			br = new BufferedReader(fr);

			String linha;
			// numLinha counts only non-blank lines, so the header check applies to the first line
			// that has content.
			int numLinha = 0;
			// Movement number returned by the latest 031 record and passed to each following 030
			// item; it stays 0 if a 030 record comes before any 031.
			int nsuEventoAtual = 0;

			while ((linha = br.readLine()) != null) {
				if (linha.trim().equals(""))
					continue;

				numLinha++;
				if (numLinha == 1 && !linha.startsWith(TIPO_CAB_PAGAMENTO))
					break;

				// A second 300 line builds a fresh transaction and replaces trans, so items added
				// before it are no longer on the returned object.
				if (linha.startsWith(TIPO_CAB_PAGAMENTO)) {
					// obtemNsuTransacao is called again here only for the debug message; the value
					// actually used is nsuTrans.
					CSIDebug.println("Nsu da transacao de pagamento = " + obtemNsuTransacao(nomeArquivo) );
					trans = converteTipo300(linha, nsuTrans);
				} else if (linha.startsWith(TIPO_REG_031)) {
					nsuEventoAtual = converteTipo031(linha, nsuTrans, trans);
				} else if (linha.startsWith("030")) {
					ItemPagamento itemPagto = converteTipo030(linha, nsuEventoAtual, trans);
					// An item that incluiItemPagamento rejects as already present is skipped
					// silently, and reading continues.
					try {
						trans.incluiItemPagamento(itemPagto);
					} catch (ExcecaoObjetoJaExistente e3) {
					}
				}else if (linha.startsWith("035")) {
					// The document number joins the NSU and the next position as text, not by
					// addition: NSU 123 with 1 entry already present gives "1232", and with 10
					// entries it gives "12311".
					int qtdeInfPG = trans.getInfoPagamentos().tamanho();
					String ns_= nsuTrans+""+(qtdeInfPG+1);
					InformacoesPagamentoConsorcio infPagto = new InformacoesPagamentoConsorcio(ns_, converteTipo035(linha));
					infPagto.setTipoPagamento(trans.getTipoPagto());
					trans.incluiInformacoesPagamento(infPagto);
				}else if (linha.startsWith(TIPO_REG_032)) {
					// Same numbering as for 035; this record carries the full withdrawal data
					// parsed by converteTipo032, including the operator it sets on trans.
					int qtdeInfPG = trans.getInfoPagamentos().tamanho();
					String ns_= nsuTrans+""+(qtdeInfPG+1);
					InformacoesPagamentoRetiradaCaixa infPagto = new InformacoesPagamentoRetiradaCaixa(ns_, converteTipo032(linha, trans));
					infPagto.setTipoPagamento(trans.getTipoPagto());
					trans.incluiInformacoesPagamento(infPagto);
					CSIDebug.println("INCLUI InformacoesPagamentoRetiradaCaixa COM InformacoesRetiradaCaixa EM TransacaoPagamento");
				}else if (linha.startsWith(TIPO_REG_034)) {
					// A 034 record yields an entry holding only the client's extra information,
					// with no withdrawal values, numbered the same way as the entries above.
					int qtdeInfPG = trans.getInfoPagamentos().tamanho();
					String ns_= nsuTrans+""+(qtdeInfPG+1);
					InformacoesPagamentoRetiradaCaixa infPagto = new InformacoesPagamentoRetiradaCaixa(ns_);
					infPagto.setInfAdicionalCliente(converteTipo034(linha));
					infPagto.setTipoPagamento(trans.getTipoPagto());
					trans.incluiInformacoesPagamento(infPagto);
					CSIDebug.println("INCLUI InformacoesPagamentoRetiradaCaixa COM Inf_Adic_Cliente EM TransacaoPagamento");
				}
				// A separate if rather than else-if; the 033 prefix matches none of the branches
				// above, so it lands only here.
				if (linha.startsWith(TIPO_REG_033)) {
					converteTipo033(linha, listaInfAdicionais);
				}
			}

			// Reached only after end of file; the 033 list replaces whatever list the transaction
			// held.
			trans.setListaInfAdicionais(listaInfAdicionais);

			return trans;

		} catch (FileNotFoundException e) {
			String mensagem = 
				(new StringBuffer(String.valueOf(this.laErroArqInexistenteConverte))).append("::")
				.append(this.getNomeClasse()).toString();
				
			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND",mensagem,e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE39", e);
		} catch (IOException e) {
			String mensagem = 
				(new StringBuffer(String.valueOf(this.laErroAbrArqConverte))).append("::")
				.append(this.getNomeClasse()).toString();			
			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND",mensagem,e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE40", e);
		} catch (ExcecaoMapeamentoArquivo e1) {
			throw e1;
		} catch (Exception e2) {
			String mensagem =(new StringBuffer(String.valueOf(this.laErroDesconhecido))).append("::converte()::").append(this.getNomeClasse()).toString();
			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND",mensagem,e2);
			throw new ExcecaoMapeamentoArquivo("",e2);
		} finally {
			// A close failure throws SDIPIE41 from finally, which replaces any return value or
			// exception already in flight.
			try {
				if (br != null)	br.close();
				if (fr != null)	fr.close();
			} catch (IOException e2) {
				String mensagem =
					(new StringBuffer(String.valueOf(this.laErroAbrArqConverte))).append("::")
					.append(this.getNomeClasse()).toString(); 
				lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND",mensagem, e2);
				throw new ExcecaoMapeamentoArquivo("SDIPIE41", e2);
			}
			// Restores the shared debug flag so that the setting from configuration does not
			// outlive this conversion.
			CSIDebug.debug = oldCSIDebug;
		}

	}

	/**
	 * Maps an operation code from record 300 to the payment type stored on the transaction. For
	 * example, 5 gives 7 and 11 gives 84. Only 1, 2, 3, 4, 5, 6, 7, 10 and 11 are mapped; any
	 * other value, such as 0 or 8, throws ExcecaoDadoInvalido.
	 */
	private int convertePagtoMLPagtoP2K(int pagtoML) throws ExcecaoDadoInvalido {

		
		if(pagtoML==TP_REC_JUROS_ATRASADOS) {//Juros de atraso
			return 13;
		}else if(pagtoML==TP_REC_REC_CONSORCIO){
			return 12;
		}else if(pagtoML==TP_REC_EMP_PESSOAL) {//Emprestimo pessoal
			return 11;
		}else if(pagtoML==TP_REC_CREDIARIO) {
			return 7;
		}else if(pagtoML==TP_REC_CONTA_CONSUMO) {
			return 14;
		}else if(pagtoML==TP_PAG_FUNDO_RESERVA) {//Fundo de Reserva
			return 15;
		}else if(pagtoML==TP_PAG_EMP_PESSOAL_FINNINVEST) {//Finninvest
			return 16;
		}else if(pagtoML==TP_PAG_RETIRADA_CEHQUE) {//Retirada de Cheque
			return 17;
		}else if(pagtoML==11) {
			return 84;
		}else {
			throw new ExcecaoDadoInvalido("Tipo de pagamento invalido");
		}

	}

	/**
	 * Reads the fixed-width fields of a 031 record at offsets 0, 3, 8, 11, 13 and 17, checking
	 * that the numeric ones parse. Its only effect on trans is the operator key, and it returns
	 * the two-digit movement number. The fields after offset 25 are not read, so a 25-character
	 * line is enough. If trans is null because no header came first, the call on it fails and the
	 * generic handler reports the failure.
	 */
	private int converteTipo031(String linha, int nsu, TransacaoPagamento trans) throws ExcecaoMapeamentoArquivo {
		int indice = 0;
		String campoEmProcessamento = "";

		try {

			CSIDebug.println("031 - NSU = [" + nsu + "]");

			campoEmProcessamento = CAB_CAMPOS_031 + "CONTROLE";
			String controle = linha.substring(indice, indice + 3);
			CSIDebug.println("031 - Controle = [" + controle + "]");
			indice = indice + 3;

			campoEmProcessamento = CAB_CAMPOS_031 + "CODFIL";
			String codfil = linha.substring(indice, indice + 5);
			indice = indice + 5;
			// Drops the first of the five store digits, for example "01234" becomes "1234"; here
			// the value only feeds the debug output.
			String novocodfil = codfil.substring(1);
			CSIDebug.println("031 - Codigo da loja = [" + novocodfil + "]");

			campoEmProcessamento = CAB_CAMPOS_031 + "CODFIL";
			String numCaixa = linha.substring(indice, indice + 3);
			indice = indice + 3;
			CSIDebug.println("031 - Número do caixa = [" + numCaixa + "]");

			campoEmProcessamento = CAB_CAMPOS_031 + "NUM_MOVIMENTO";
			String numMovtoStr = linha.substring(indice, indice + 2);
			indice = indice + 2;
			CSIDebug.println("031 - Numero do movimento = [" + numMovtoStr + "]");
			// Integer.parseInt rejects spaces, so a movement field such as " 5" fails with
			// SDIPIE37 and names the current field.
			int numMovto = Integer.parseInt(numMovtoStr);

			campoEmProcessamento = CAB_CAMPOS_031 + " COD_OPERADOR";
			String numOperadorStr = linha.substring(indice, indice + 4);
			indice = indice + 4;
			CSIDebug.println("031 - Código do operador = [" + numOperadorStr + "]");
			// valida se o codigo do operador e numerico
			Integer.parseInt(numOperadorStr);

			campoEmProcessamento = CAB_CAMPOS_031 + "DATA_INICIO";
			String dataInicioStr = linha.substring(indice, indice + 8);
			indice = indice + 8;
			CSIDebug.println("031 - DATA_INICIO = [" + dataInicioStr + "]");
			// The returned date is discarded; the call is made only so that a malformed start date
			// fails the record.
			converteDataHora(dataInicioStr, "aaaammdd");
			
			((TransacaoComOperador) trans).setChaveOperador(new ChaveString(numOperadorStr) );
	

			return numMovto;

		} catch (NumberFormatException e) {
			String mensagem = 
				(new StringBuffer(String.valueOf(this.laErroConvNumerica)))
				.append(TIPO_REG_031)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();

			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(), "ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, e);
		} catch (IndexOutOfBoundsException e) {
			String mensagem = 
				(new StringBuffer(String.valueOf(this.laErroLayout)))
				.append(TIPO_REG_031)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();

			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE38", "" , campoEmProcessamento, e);
		} catch (Exception e) {
			String mensagem = 
				(new StringBuffer(String.valueOf(this.laErroDesconhecido)))
				.append(TIPO_REG_031)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND", mensagem,e);
			throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "",campoEmProcessamento, e);
		}

	}

	/**
	 * Walks the 032 fields left to right with indice. Each numeric field must parse, and each date
	 * must pass converteDataHora. The last field read ends at offset 229, so a shorter line fails
	 * with SDIPIE38 naming the field where it ran out. Some stored values are fixed here instead
	 * of being read from the file.
	 */
	private InformacoesRetiradaValoresCaixa converteTipo032(String linha, TransacaoPagamento transPagto)
		throws ExcecaoMapeamentoArquivo {
		InformacoesRetiradaValoresCaixa infRetVal = new InformacoesRetiradaValoresCaixa();
		int indice = 0;
		String campoEmProcessamento = "";

		try {

			campoEmProcessamento = CAB_CAMPOS_032 + "CONTROLE";
			String controle = linha.substring(indice, indice + 3);
			CSIDebug.println("032 - Controle = [" + controle + "]");
			indice = indice + 3;

			// The origin store and cash-register fields are skipped without being read or checked.
			indice = indice + 5 ;//própria filial

			indice = indice + 3; //número do caixa
			
			campoEmProcessamento = CAB_CAMPOS_032 + "NUM_MOVIMENTO";
			String numMovtoStr = linha.substring(indice, indice + 2);
			indice = indice + 2;
			CSIDebug.println("032 - Numero do movimento = [" + numMovtoStr + "]");
			int numMovto = Integer.parseInt(numMovtoStr);
			infRetVal.setNumMovimento(numMovto);
			// With no transaction the operator is not read, but indice still moves past its four
			// digits at the next step, so the later offsets stay aligned.
			if (transPagto != null) {
				campoEmProcessamento = CAB_CAMPOS_032 + "COD_OPERADOR";
				String codOper = linha.substring(indice, indice + 4);
				((TransacaoComOperador) transPagto).setChaveOperador(new ChaveString(codOper));
				CSIDebug.println("032 - Codigo do operador = [" + codOper + "]");
			}
			indice = indice + 4; //Código do operador


			campoEmProcessamento = CAB_CAMPOS_032 + "COD_EVENTO";
			String codEventoStr = linha.substring(indice, indice + 6);
			indice = indice + 6;
			CSIDebug.println("032 - Cod Evento = [" + codEventoStr + "]");
			long codEvento = Long.parseLong(codEventoStr);
			infRetVal.setNsuEvento(codEvento);



			campoEmProcessamento = CAB_CAMPOS_032 + "VALOR_RETIRADA";
			String valorRetiradaStr = linha.substring(indice, indice + 15);
			CSIDebug.println("032 - Valor retirada = [" + valorRetiradaStr + "]");
			CSIBigDecimal valorRetirada = new CSIBigDecimal(valorRetiradaStr);
			// The field is a whole number of cents: "000000000012345" becomes 123.45. Dividing an
			// integer by 100 at scale 2 is exact, so ROUND_UNNECESSARY does not throw for an
			// all-digit value.
			valorRetirada = valorRetirada.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
			infRetVal.setValorRetirada(valorRetirada);
			indice = indice + 15;

			campoEmProcessamento = CAB_CAMPOS_032 + "DATA_RETIRADA";
			String dataRetiradaStr = linha.substring(indice, indice + 8);
			indice = indice + 8;
			CSIDebug.println("032 - DATA_INICIO = [" + dataRetiradaStr + "]");
			Data dataRetirada = converteDataHora(dataRetiradaStr, "aaaammdd");
			infRetVal.setDataRetirada(dataRetirada);

			campoEmProcessamento = CAB_CAMPOS_032 + "FORMA_PAGAMENTO";
			String formaPagamentoStr = linha.substring(indice, indice + 6);
			indice = indice + 6;
			CSIDebug.println("032 - Forma Pagamento = [" + formaPagamentoStr + "]");
			long formaPagamento = Long.parseLong(formaPagamentoStr);
			infRetVal.setCodFormaPagamento(formaPagamento);

			campoEmProcessamento = CAB_CAMPOS_032 + "STATUS";
			String statusStr = linha.substring(indice, indice + 1);
			indice = indice + 1;
			CSIDebug.println("032 - Status = [" + statusStr + "]");
			int status = Integer.parseInt(statusStr);
			infRetVal.setStatus(status);

			campoEmProcessamento = CAB_CAMPOS_032 + "COD_CLIENTE";
			String codClienteStr = linha.substring(indice, indice + 15);
			indice = indice + 15;
			CSIDebug.println("032 - Codigo Cliente = [" + codClienteStr + "]");
			long codCliente = Long.parseLong(codClienteStr);
			infRetVal.setCodigoCliente(codCliente);

			campoEmProcessamento = CAB_CAMPOS_032 + "CONVENIADA_ADMINISTRADORA";
			String conveniadaAdmStr = linha.substring(indice, indice + 3);
			indice = indice + 3;
			CSIDebug.println("032 - Conveniada Administradora = [" + conveniadaAdmStr + "]");
			int conveniadaAdm = Integer.parseInt(conveniadaAdmStr);
			infRetVal.setConveniadaAdmConsorcio(conveniadaAdm);
			
			// The reserved S/N byte is skipped, and the stored value is always 'N' whatever the
			// file contains.
			indice = indice + 1;
			infRetVal.setFillerIntegracao('N');

			// Bank, agency, account and cheque numbers are stored as raw text, keeping leading
			// zeros and blanks, unlike the parsed numeric fields.
			campoEmProcessamento = CAB_CAMPOS_032 + "NUMERO_BANCO";
			String numBanco = linha.substring(indice, indice + 3);
			indice = indice + 3;
			CSIDebug.println("032 - Numero do banco = [" + numBanco + "]");
			infRetVal.setNumBanco(numBanco);

			campoEmProcessamento = CAB_CAMPOS_032 + "NUMERO_AGENCIA";
			String numAgencia = linha.substring(indice, indice + 4);
			indice = indice + 4;
			CSIDebug.println("032 - Numero da agencia = [" + numAgencia + "]");
			infRetVal.setNumAgencia(numAgencia);

			campoEmProcessamento = CAB_CAMPOS_032 + "NUMERO_CONTA";
			String numConta = linha.substring(indice, indice + 10);
			indice = indice + 10;
			CSIDebug.println("032 - Numero da conta = [" + numConta + "]");
			infRetVal.setNumConta(numConta);

			campoEmProcessamento = CAB_CAMPOS_032 + "NUMERO_CHEQUE";
			String numCheque = linha.substring(indice, indice + 10);
			indice = indice + 10;
			CSIDebug.println("032 - Numero do cheque = [" + numCheque + "]");
			infRetVal.setNumCheque(numCheque);


			campoEmProcessamento = CAB_CAMPOS_032 + "NUM_COTA_CONSORCIO";
			String cotaConsStr = linha.substring(indice, indice + 6);
			indice = indice + 6;
			CSIDebug.println("032 - Cota do consorcio = [" + cotaConsStr + "]");
			long cotaCons = Long.parseLong(cotaConsStr);
			infRetVal.setNumCotaConsorcio(cotaCons);

			campoEmProcessamento = CAB_CAMPOS_032 + "NUM_GRUPO_CONSORCIO";
			String numGrupoConsStr = linha.substring(indice, indice + 3);
			indice = indice + 3;
			CSIDebug.println("032 - Grupo do consorcio = [" + numGrupoConsStr + "]");
			int numGrupoCons = Integer.parseInt(numGrupoConsStr);
			infRetVal.setNumGrupoConsorcio(numGrupoCons);

			campoEmProcessamento = CAB_CAMPOS_032 + "DATA_DEPOSITO";
			String dataDepositoStr = linha.substring(indice, indice + 8);
			indice = indice + 8;
			CSIDebug.println("032 - Data de deposito = [" + dataDepositoStr + "]");
			Data dataDeposito = converteDataHora(dataDepositoStr, "aaaammdd");
			infRetVal.setDataDeposito(dataDeposito);


			campoEmProcessamento = CAB_CAMPOS_032 + "NUM_PARCELA";
			String numParcelaStr = linha.substring(indice, indice + 3);
			indice = indice + 3;
			CSIDebug.println("032 - Numero da parcela = [" + numParcelaStr + "]");
			int numParcela = Integer.parseInt(numParcelaStr);
			infRetVal.setNumeroParcela(numParcela);

			campoEmProcessamento = CAB_CAMPOS_032 + "NUM_LANCAMENTO";
			String numLancamentoStr = linha.substring(indice, indice + 4);
			indice = indice + 4;
			CSIDebug.println("032 - Numero do lancamento = [" + numLancamentoStr + "]");
			long numLancamento = Long.parseLong(numLancamentoStr);
			infRetVal.setNumeroLancamento(numLancamento);

			// The debit/credit indicator byte is skipped; the stored value is always 'D' whatever
			// the file contains.
			indice = indice + 1;
			infRetVal.setIndDebitoCredito('D');

			campoEmProcessamento = CAB_CAMPOS_032 + "NUMERO_AUTENTICACAO";
			String numAutenticacao = linha.substring(indice, indice + 20);
			indice = indice + 20;
			CSIDebug.println("032 - Numero do banco = [" + numAutenticacao + "]");
			infRetVal.setNumeroAutenticacao(numAutenticacao);


			campoEmProcessamento = CAB_CAMPOS_032 + "OBS_EM_SAIDA_CAIXA";   
			String obsEmSaidaCaixa = linha.substring(indice, indice + 70);
			indice = indice + 70;
			CSIDebug.println("032 - Observacao em saida de caixa = [" + obsEmSaidaCaixa + "]");
			infRetVal.setObsSaidaCaixa(obsEmSaidaCaixa);


			campoEmProcessamento = CAB_CAMPOS_032 + "COD_EMPRESA";   
			String codEmpresaStr = linha.substring(indice, indice + 9);
			indice = indice + 9;
			CSIDebug.println("032 - Codigo da empresa = [" + codEmpresaStr + "]");
			// Nine digits fit in an int, since at most 999,999,999 is below Integer.MAX_VALUE.
			int codEmpresa = Integer.parseInt(codEmpresaStr);
			infRetVal.setCodEmpresaRetirada(codEmpresa);

			campoEmProcessamento = CAB_CAMPOS_032 + "NUM_RECIBO_RETIRADA";   
			String numReciboRetStr = linha.substring(indice, indice + 6);
			indice = indice + 6;
			CSIDebug.println("032 - Numero do recibo de retirada = [" + numReciboRetStr + "]");
			long numReciboRet = Long.parseLong(numReciboRetStr);
			infRetVal.setNumReciboRetirada(numReciboRet);

			// indice moves past the ten-character filler without reading it, so a line may end
			// right after the receipt number.
			indice = indice + 10; //FILLER
			infRetVal.setTAD(null);
			
			return infRetVal;
			
			
		} catch (NumberFormatException e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroConvNumerica)))
				.append(TIPO_REG_032)
				.append(this.laCampoEmProcessamento )
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE37", "" ,campoEmProcessamento, e);
		} catch (IndexOutOfBoundsException e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroLayout)))
				.append(TIPO_REG_032)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(),"ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
		} catch (Exception e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroDesconhecido)))
				.append(TIPO_REG_032)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND",mensagem,e);
			throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "",campoEmProcessamento, e);
		}
	}
	
	/**
	 * Reads a 034 record of client details. Most fields are stored as raw text, so only the date
	 * and the value can fail to convert. The type field ends at offset 41, and the six reserved
	 * characters after it are not read.
	 */
	private InfAdicionalCliente converteTipo034(String linha) throws ExcecaoMapeamentoArquivo {
		InfAdicionalCliente infAdicCli = new InfAdicionalCliente();
		int indice = 0;
		String campoEmProcessamento = "";

		try {

			campoEmProcessamento = CAB_CAMPOS_032 + "CONTROLE";
			String controle = linha.substring(indice, indice + 3);
			CSIDebug.println("034 - Controle = [" + controle + "]");
			indice = indice + 3;

			campoEmProcessamento = CAB_CAMPOS_032 + "GRUPO_CLIENTE";
			String grupoCli = linha.substring(indice, indice + 4);
			indice = indice + 4; 
			CSIDebug.println("034 - Grupo do cliente = [" + grupoCli + "]");
			infAdicCli.setGrupoCliente(grupoCli);

			campoEmProcessamento = CAB_CAMPOS_032 + "SEQ_CLIENTE";
			String seqCli = linha.substring(indice, indice + 2);
			indice = indice + 2;
			CSIDebug.println("034 - Sequencial do cliente = [" + seqCli + "]");
			infAdicCli.setSeqCliente(seqCli);

			campoEmProcessamento = CAB_CAMPOS_032 + "COTA_CLIENTE";
			String cotaCli = linha.substring(indice, indice + 3);
			indice = indice + 3; 
			CSIDebug.println("034 - Cota do cliente = [" + cotaCli + "]");
			infAdicCli.setCotaCliente(cotaCli);

			campoEmProcessamento = CAB_CAMPOS_032 + "NUMERO_LOJA";
			String numeroLoja = linha.substring(indice, indice + 3);
			indice = indice + 3; 
			CSIDebug.println("034 - Numero loja = [" + numeroLoja + "]");
			infAdicCli.setNumeroLoja(numeroLoja);

			campoEmProcessamento = CAB_CAMPOS_032 + "NUMERO_CAIXA";
			String numeroCaixa = linha.substring(indice, indice + 5);
			indice = indice + 5;
			CSIDebug.println("034 - Numero caixa = [" + numeroCaixa + "]");
			infAdicCli.setNumeroCaixa(numeroCaixa);

			campoEmProcessamento = CAB_CAMPOS_032 + "DATA_HORA_DEV";
			String dataHoraDevStr = linha.substring(indice, indice + 8);
			indice = indice + 8;
			CSIDebug.println("034 - Data e hora da devolucao = [" + dataHoraDevStr + "]");
			Data dataHoraDev = converteDataHora(dataHoraDevStr, "aaaammdd");
			infAdicCli.setDataHoraDev(dataHoraDev);

			campoEmProcessamento = CAB_CAMPOS_032 + "VALOR";
			String valorStr = linha.substring(indice, indice + 10);
			CSIDebug.println("034 - Valor = [" + valorStr + "]");
			CSIBigDecimal valor = new CSIBigDecimal(valorStr);
			// Ten digits of cents: "0000012550" becomes 125.50, exact at scale 2 as in record 032.
			valor = valor.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
			infAdicCli.setValor(valor);
			indice = indice + 10;
			
			// The updated-flag byte is skipped; the stored value is always 'N', matching the
			// layout's instruction for that field.
			indice = indice + 1;
			CSIDebug.println("034 - Indicador atualizado = [N]");
			infAdicCli.setIndAtualizado('N');

			campoEmProcessamento = CAB_CAMPOS_032 + "TIPO_MOVIMENTO";
			String tipoMov = linha.substring(indice, indice + 2);
			indice += 2;
			CSIDebug.println("034 - Tipo movimento = [" + tipoMov + "]");
			infAdicCli.setTipoMovimento(tipoMov);
			
			return infAdicCli;
			
		} catch (NumberFormatException e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroConvNumerica)))
				.append(TIPO_REG_034)
				.append(this.laCampoEmProcessamento )
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE37", "" ,campoEmProcessamento, e);
		} catch (IndexOutOfBoundsException e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroLayout)))
				.append(TIPO_REG_034)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(),"ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
		} catch (Exception e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroDesconhecido)))
				.append(TIPO_REG_034)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND",mensagem,e);
			throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "",campoEmProcessamento, e);
		}
	}
	

	/**
	 * Returns true as soon as any line starts with the header prefix, not just the first line, so
	 * it can accept a file that converte then stops reading at once. A missing or unreadable file
	 * yields false, and no exception is thrown.
	 */
	public boolean identificaMapeador(String nomeArquivo) {

		CSIDebug.println("MapArquivoTransPagamento.identificaMapeador() - nomeArquivo:" + nomeArquivo);
		boolean retorno = false;
		FileReader fr = null;
		BufferedReader br = null;

		try {
			fr = new FileReader(nomeArquivo);
			br = new BufferedReader(fr);

			String linha;
			// procura qualquer linha de cabecalho de pagamento no arquivo
			while ((linha = br.readLine()) != null) {
				if (!linha.trim().equals("") && linha.startsWith(TIPO_CAB_PAGAMENTO)) {
					retorno = true;
					CSIDebug.println("MapArquivoTransPagamento.identificaMapeador() - EH UM PAGAMENTO.");
					break;
				}
			}
		} catch (FileNotFoundException e) {
			//    retorna false
	} catch (IOException e) {
				//    retorna false
		} finally {
			try {
				if (br != null)	{
					br.close();
				}
				if (fr != null)	{
					fr.close();
				}
			} catch (IOException e) {
				;
			}
		}

		return retorno;
	}

	/**
	 * Wraps a whole line, prefix included, into ObservacoesTransacao with the NSU as text and a
	 * new Hora. Errors raised while setting the NSU or the time are printed and ignored, which
	 * leaves that field unset.
	 */
	private ObservacoesTransacao converteTipo033(String linha, int nsu) throws ExcecaoMapeamentoArquivo {
		ObservacoesTransacao obsCabPedido = null;
		String obs = "";

		try {

			CSIDebug.println("011 - Cabecalho de pedido de venda = linha.length() == " + linha.length());

			obs = linha.substring(0, linha.length());

			CSIDebug.println("011 - Cabecalho de pedido de venda = [" + obs + "]");

			obsCabPedido = new ObservacoesTransacao();
			try {
				obsCabPedido.setNSU(nsu + "");
			} catch (ExcecaoStringInvalido e1) {
				CSIDebug.println(e1);
				e1.printStackTrace();
			}
			try {
				obsCabPedido.setHora(new Hora());
			} catch (ExcecaoHoraInvalida e2) {
				CSIDebug.println(e2);
				e2.printStackTrace();
			}
			obsCabPedido.setObservacoes(obs);
			return obsCabPedido;
		} catch (IndexOutOfBoundsException e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroLayout))).append(TIPO_REG_033).toString();
			lop.addOcorrenciaErroMapeamento(null,getCodigoLoja(),"ND",mensagem,e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE38", "","REGISTRO: 011", e);
		}
	}

	/**
	 * The overload used by converte: stores the entire line, "033" prefix and any trailing spaces
	 * included, with no field parsing.
	 */
	private void converteTipo033(String linha, Vector listaInfContasAReceber) throws ExcecaoMapeamentoArquivo {
		listaInfContasAReceber.addElement(linha.substring(0, linha.length()));
	}

	/**
	 * Parses the 300 header and builds the transaction from the NSU passed in, which comes from
	 * the file name. The record's own NSU field is only printed. The operation code decides the
	 * initial payment information. Codes 4, 7 and 6 give a plain entry and 5 gives a crediário
	 * entry. Codes 2, 3, 1, 10 and 11 give none and leave it to later 032, 034 and 035 records.
	 */
	private TransacaoPagamentoEstendida converteTipo300(String linha, int nsu) throws ExcecaoMapeamentoArquivo {
		int indice = 0;
		String campoEmProcessamento = "";
		// Operator passed to the constructor; it is overwritten with "000" before returning, and a
		// later 031 or 032 record may overwrite it again.
		String codOperPadrao = "9999";

		try {

			CSIDebug.println("300 - NSU = [" + nsu + "]");

			campoEmProcessamento = CAB_CAMPOS_300 + "CONTROLE";
			String controle = linha.substring(indice, indice + 3);
			CSIDebug.println("300 - Controle = [" + controle + "]");
			indice = indice + 3;

			campoEmProcessamento = CAB_CAMPOS_300 + "CODFIL";
			String codfil = linha.substring(indice, indice + 5);
			CSIDebug.println("300 - Codigo da Filial = [" + codfil + "]");
			indice = indice + 5;
			// Store code handed to the transaction: the first digit is dropped, so "01234" becomes
			// "1234".
			String novocodfil = codfil.substring(1);
			CSIDebug.println("300 - Codigo da loja = [" + novocodfil + "]");

			campoEmProcessamento = CAB_CAMPOS_300 + "NUMCXA";
			String numCaixa = linha.substring(indice, indice + 3);
			indice = indice + 3;
			CSIDebug.println("300 - Número do caixa = [" + numCaixa + "]");

			campoEmProcessamento = CAB_CAMPOS_300 + "DATA_HORA";
			String dataHoraMovStr = linha.substring(indice, indice + 14);
			indice = indice + 14;
			CSIDebug.println("300 - Data / Hora Movimento = [" + dataHoraMovStr + "]");
			Data dataHoraMov = converteDataHora(dataHoraMovStr, "aaaammddhhmmss");

			campoEmProcessamento = CAB_CAMPOS_300 + "NSU";
			String nsuStr = linha.substring(indice, indice + 8);
			indice = indice + 8;
			CSIDebug.println("300 - NSU ARQUIVO = [" + nsu + "]");			
			CSIDebug.println("300 - NSU_REG = [" + nsuStr + "]");

			campoEmProcessamento = CAB_CAMPOS_300 + "OPERACAO";
			String operacaoStr = linha.substring(indice, indice + 2);
			indice = indice + 2;
			CSIDebug.println("300 - OPERACAO = [" + operacaoStr + "]");
			int operacao = Integer.parseInt(operacaoStr);

			TransacaoPagamentoEstendida transPagto = new TransacaoPagamentoEstendida(nsu, numCaixa, dataHoraMov, new ChaveString(codOperPadrao), novocodfil);

			InformacoesPagamento infPagto = null;
			// If the new transaction starts with no payment entries, numDoc is the NSU followed by
			// "1" (123 gives "1231"), the same numbering converte uses for later entries.
			int seqInfPag = transPagto.getInfoPagamentos().tamanho();
			String numDoc = (new StringBuffer("")).append(nsu).append(seqInfPag + 1).toString();

			if (operacao == TP_REC_EMP_PESSOAL || operacao == TP_REC_CONTA_CONSUMO || operacao == TP_REC_JUROS_ATRASADOS) {
				infPagto = new InformacoesPagamento(numDoc);
			} else if (operacao == TP_REC_CREDIARIO) {
				infPagto = new InformacoesPagamentoCrediario(numDoc);
			} else if (operacao == TP_REC_REC_CONSORCIO || operacao == TP_PAG_EMP_PESSOAL_FINNINVEST || operacao == TP_PAG_FUNDO_RESERVA || operacao == TP_PAG_RETIRADA_CEHQUE || operacao == 11) {
				infPagto = null;	
			} else {
				// Any other operation code ends here; this exception is thrown inside the try, so
				// the generic handler below logs it and rethrows it as "EXCECAO DE MAPEAMENTO".
				throw new ExcecaoMapeamentoArquivo("", "", campoEmProcessamento);
			}
			
			// Called after the branch above, so only codes the mapping accepts reach it, and it
			// does not throw at this point.
			int tipoPagto= convertePagtoMLPagtoP2K(operacao);
			
			if (infPagto != null) {
				// Value and fee start at zero; the header carries no amounts.
				infPagto.setValorPagamento(CSIBigDecimal.getZero());
				infPagto.setValorTarifa(CSIBigDecimal.getZero());
				CSIDebug.println("TIPO DE PAGAMENTO = " + tipoPagto);
				
				infPagto.setTipoPagamento( tipoPagto );
				
				transPagto.incluiInformacoesPagamento(infPagto);
			}
			
			// Date comes from the header; operator "000" and coupon number 0 are fixed
			// placeholders; both validity dates come from new Data().
			transPagto.setData(dataHoraMov);
			transPagto.setChaveOperador(new ChaveString("000"));
			transPagto.setTipoPagto( tipoPagto );
			transPagto.setNumeroCupom(0);
			transPagto.setDataInicioValidade(new Data());
			transPagto.setDataUltimaAlteracao(new Data());
			return transPagto;
		} catch (NumberFormatException e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroConvNumerica)))
				.append(TIPO_CAB_PAGAMENTO)
				.append(this.laCampoEmProcessamento )
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE37", "" , campoEmProcessamento, e);
		} catch (IndexOutOfBoundsException e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroLayout)))
				.append(TIPO_CAB_PAGAMENTO)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e);
		} catch (Exception e) {
			String mensagem = (new StringBuffer(String.valueOf(this.laErroDesconhecido)))
				.append(TIPO_CAB_PAGAMENTO)
				.append(this.laCampoEmProcessamento)
				.append(campoEmProcessamento).toString();
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), "ND", mensagem, e);
			throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "", campoEmProcessamento, e);
		}
	}
  
	
	/**
	 * Class name appended to the error messages that converte logs.
	 */
	public String getNomeClasse() { 
		return "MapArquivoTransPagamento";
	}

}
