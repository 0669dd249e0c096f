package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoCompostoSDI;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoHexaInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCampoCheckSumNaoNumerico;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoFormatoDoNumeroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoOperacaoInvalido;
import com.fensaro.services.exceptions.sdi.SDIAuthorizationException;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.services.exceptions.sdi.SDIExceptionNotFoundException;
import com.fensaro.services.exceptions.sdi.SDIFormatException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Iterator;


/**
 * State set by processa (the detail's class, the line's operation, the two NSUs) is read
 * afterwards by processaPortaEntrada, so for each line processa must run before the grouping step.
 */
public class ProcessamentoPortaEntradaBitmap extends ProcessamentoPortaEntrada {

	/**
	 * Layout key used by the ChaveString overload when the caller passes a null key.
	 */
	public static final String NOME_LAYOUT_PADRAO = "LayoutDeBitmaps";

	/**
	 * Set by the ChaveString overload from buscaLayout; the LayoutSDI overload works on its
	 * parameter instead.
	 */
	private LayoutSDI layout;
	/**
	 * Hex text of the current detail's bitmap, overwritten by processa for each line and by
	 * defineBitmap.
	 */
	private String bitmap;
	/**
	 * Its length is the prefix that defineBitmap strips, so it must be set through setIdBitmap
	 * before defineBitmap is called.
	 */
	private String idBitmap;
	public static final String TEM_OUTRO_BITMAP = "1";
	public static final String NAO_TEM_OUTRO_BITMAP = "0";
	private boolean[] processaCampo;
	/**
	 * Class name of the detail last matched in processa, passed to the mapper with each flushed
	 * record.
	 */
	private String classeAssociada;
	/**
	 * Index of the CampoConstante holding the bitmap in a detail's field list; testaBit also
	 * counts field indices from it, so field 3 maps to bitmap bit 1.
	 */
	private static final int INDICE_BITMAP = 3;
	/**
	 * NSU of the latest line; together with ultimoNSU it tells processaPortaEntrada when a new
	 * record starts.
	 */
	private int nsuAtual;
	private int ultimoNSU;
	/**
	 * Fields gathered from consecutive lines with the same NSU, waiting to be sent to the mapper
	 * as one record.
	 */
	private ArrayList todosCampos = new ArrayList();

	public ProcessamentoPortaEntradaBitmap(MapeadorDadosEntrada map) {
		super(map);
	}
	public ProcessamentoPortaEntradaBitmap(ProcessamentoDados procDados) {
		super(procDados);
	}

	/**
	 * Builds the full bitmap from mensagem after removing the idBitmap prefix. It takes
	 * 8-character chunks at positions 0, 8, 16 and so on and appends each one, continuing while
	 * bit 0 of the chunk's bytes in the default charset is set. An ArrayIndexOutOfBoundsException
	 * from getBit ends the loop, but a message too short for the next chunk makes substring throw
	 * StringIndexOutOfBoundsException, which is not caught.
	 */
	protected void defineBitmap(String mensagem) {
		String bm = "";
		int tamBitmap = 8;

		String msgSemId = mensagem.substring(getIdBitmap().length());

		boolean temOutroBitmap = true;
		int cont = 0;
		while (temOutroBitmap) {
			int posicao = cont * tamBitmap;
			String bmp =
				msgSemId.substring(posicao, posicao + tamBitmap);

			bm += bmp;

			try {
				temOutroBitmap = ByteUtil.getBit(bmp.getBytes(), 0);
			} catch (ArrayIndexOutOfBoundsException e) {
				temOutroBitmap = false;
			}
			cont++;
		}

		setBitmap(bm);
	}
	/**
	 * Same steps as defineBitmap, with the result also stored through setBitmap.
	 */
	protected void defineBitmap1(String mensagem) {
		String bm = "";
		int tamBitmap = 8;

		String msgSemId = mensagem.substring(getIdBitmap().length());

		boolean temOutroBitmap = true;
		int cont = 0;
		while (temOutroBitmap) {
			int posicao = cont * tamBitmap;
			String bmp =
				msgSemId.substring(posicao, posicao + tamBitmap);

			bm += bmp;

			try {
				temOutroBitmap = ByteUtil.getBit(bmp.getBytes(), 0);
			} catch (ArrayIndexOutOfBoundsException e) {
				temOutroBitmap = false;
			}
			cont++;
		}

		setBitmap(bm);
	}
	protected String getBitmap() {
		return this.bitmap;
	}
	public String getIdBitmap() {
		return this.idBitmap;
	}
	public LayoutSDI getLayout() {
		return this.layout;
	}
	/**
	 * Prints every bit of a fixed hex string, eight per byte, by converting it with
	 * ByteUtil.hexToByteArray and reading each index with getBit; invalid hex only prints the
	 * stack trace.
	 */
	public static void main(String[] args) {

		String str = "FFC3B1";

		System.out.println(
			"Convertendo '" + str + "'");

		try {
			byte[] retorno = ByteUtil.hexToByteArray(str);
			for (int i = 0; i < retorno.length; i++) {
				for (int j = 0; j < 8; j++) {
					System.out.println(
						"bit[" + (i * 8 + j) + "] = " + ByteUtil.getBit(retorno, i * 8 + j));
				}
			}
		} catch (ExcecaoHexaInvalido e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads one line and parses it against the layout. It returns the matched detail's field
	 * array, or null when no detail matches and IGNORAERROTIPO is not N. Field values, the line's
	 * operation and the checksum sums change as side effects, and errors on single fields are
	 * logged against the line number rather than thrown.
	 */
	private CampoArquivo[] processa(LayoutSDI layout)
		throws
			ExcecaoArquivoInvalido,
			ExcecaoErroLeitura,
			ExcecaoFaltaCampoTipificacao,
			SDIConsistencyException,
			SDIIOException {
		CSIDebug.println("#### ProcessamentoEntradaBitmap.processa(LayoutSDI) - INICIO");

		String nsu;
		CampoArquivo[] campos = null;
		try {
			// A null from readLine means the input is exhausted; the EOF flag is set and then
			// reported as ExcecaoArquivoInvalido SDIPIE26.
			String linhaCompleta = getIn().readLine();

			if (linhaCompleta == null)
				setIndEof(true);
			else {
				// Character 0 is skipped and characters 1 to 10 hold the NSU, so the line
				// X0000000042ABC gives NSU 42 and stored line ABC. A line shorter than 11
				// characters or a non-numeric NSU throws an unchecked exception that is not caught
				// here.
				nsu = linhaCompleta.substring(1, 11);

				setLinha(linhaCompleta.substring(11, linhaCompleta.length()));
				// The previous NSU must be saved before nsuAtual is overwritten, otherwise
				// processaPortaEntrada could never see a change between lines.
				setUltimoNSU(getNsuAtual());
				setNsuAtual(Integer.parseInt(nsu));
			}

			if (getIndEof())
				throw new ExcecaoArquivoInvalido("SDIPIE26");

			DetalheSDI d = null;
			// With several detail types the key is the concatenation of every type field, cut from
			// the stored line at the position and length pairs in order. For example pairs (0,2)
			// and (5,1) on AB123C give ABC, and the same key selects both the detail and its
			// registration mask.
			if (getTotalDetalhes() > 1) {
				StringBuffer valorCampoTip = new StringBuffer();
				Iterator it = getPosTamCamposTipos().iterator();
				while (it.hasNext()) {
					int[] posTam = (int[]) it.next();
					String valorCampoTipoString =
						getLinha().substring(posTam[0], posTam[0] + posTam[1]);
					valorCampoTip.append(valorCampoTipoString);
				}

				d = (DetalheSDI) getTableTipoDetalhe().get(valorCampoTip.toString());

				setMascaraCadBasico(
					(Integer) getTableMascarasCadastro().get(valorCampoTip.toString()));
			} else {
				// A single detail type needs no key: the first detail of the first set is used
				// with that set's mask.
				d = getConjuntoDetalhesSDI()[0].getDetalhes()[0];
				setMascaraCadBasico(getConjuntoDetalhesSDI()[0].getIdentificadorMCB());
			}

			if (d != null) {
				campos = d.getListaCampo();

				classeAssociada = d.getClasseAssociada();

				int inicio = 0;
				boolean temCampoOperacao = false;

				// The bitmap is the value of the CampoConstante at INDICE_BITMAP. A value that is
				// not valid hex leaves bytesBitmap null, testaBit then returns false for every
				// index, and no field is read.
				CampoConstante campoBitmap = (CampoConstante) d.getListaCampo()[INDICE_BITMAP];
				String strBitmap = campoBitmap.getValor();
				setBitmap(strBitmap);
				byte[] bytesBitmap;
				try {
					bytesBitmap = ByteUtil.hexToByteArray(getBitmap());
				} catch (ExcecaoHexaInvalido invalido) {
					bytesBitmap = null;
				}
				// inicio is a cursor into the line that advances only over fields actually read,
				// so absent fields take no characters. With sizes 4, 6 and 3 and only the first
				// and third bits set, the fields are read at 0 to 4 and 4 to 7.
				for (int k = 0; k < campos.length; k++) { 

					if (!testaBit(bytesBitmap, k)) {
						CSIDebug.println(
							"#### ProcessamentoEntradaBitmap.processa(LayoutSDI) -> CAMPO "
								+ k
								+ ": NAO PROCESSAR");
						continue;
					}
					// Composite fields are skipped before reading, so they consume no characters
					// either.
					if (campos[k] instanceof CampoCompostoSDI)
						continue;

					String valorCampo = null;
					int tamanho = ((Posicao) campos[k].getPosicao()).getTamanho();
					CSIDebug.println("O tamanho encontrado foi = " + tamanho);

					try {
						// A line too short for the field logs SDIPIE20, marks the line
						// inconsistent and stops reading further fields; processaPortaEntrada then
						// drops the line's fields and resets the flag.
						valorCampo = getLinha().substring(inicio, inicio + tamanho);
					}
					catch (StringIndexOutOfBoundsException e) {
						CSIDebug.println("\tCapturei a excecao !");
						SDIConsistencyException ex = new SDIConsistencyException("SDIPIE20");
						getLog().inclui(ex, String.valueOf(getNumeroDaLinha()));
						setLinhaConsistente(false);
						CSIDebug.println(
							" \tLoguei o erro como sendo na linha " + getNumeroDaLinha());
						break;
					}

					CSIDebug.println("O campo arquivo lido foi = " + valorCampo);

					inicio += tamanho;
					// The code is compared trimmed and case-insensitively with each configured
					// OperacaoCadastroSDI. The first match becomes the line's operation; no match
					// only logs SDIPS01 and leaves getOperacaoDaLinha unchanged, since the default
					// below is skipped once an operation field was seen.
					if (campos[k] instanceof CampoOperacaoSDI) {
						CSIDebug.println("\t\t------------>	Achamos um CampoOperacao ");
						CSIDebug.println("\t\t------------>	Seu valor eh :" + valorCampo);
						temCampoOperacao = true;
						OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI) campos[k]).getOperacoes();
						int i = 0;
						while (i < operacoes.length
							&& !valorCampo.trim().equalsIgnoreCase(operacoes[i].getValor().trim()))
							i++;
						if (i < operacoes.length)
							setOperacaoDaLinha(operacoes[i]);
						else {
							ExcecaoValorCampoOperacaoInvalido ex =
							new ExcecaoValorCampoOperacaoInvalido("SDIPS01");
							getLog().inclui(ex, String.valueOf(getNumeroDaLinha()));
						}
					} else if (campos[k] instanceof CampoClasse) {
						// setValorString loads the text into the field; an invalid value is logged
						// and the loop moves on to the next field.
						try {
							CSIDebug.println(
								"\t\t------------>	Achamos o CampoClasse "
									+ ((CampoClasse) campos[k]).getMascaraAtributo().getNome());
							((CampoClasse) campos[k]).setValorString(valorCampo);
							CSIDebug.println(
								"\t\t------------>	Devemos utilizar o elem neutro ? "
									+ ((CampoClasse) campos[k]).getUtilizaElemNeutro());
							CSIDebug.println(
								"\t\t------------>	O valor do elem neutro eh = "
									+ ((CampoClasse) campos[k]).getValorElemNeutro()
									+ "<>");
							CSIDebug.println(
								"\t\t------------>	A Acao que devemos tomar eh ="
									+ ((CampoClasse) campos[k]).getAcao());
							CSIDebug.println(
								"\t\t------------>	O valor default eh ="
									+ ((CampoClasse) campos[k]).getValorDefault()
									+ "<>");
						} catch (ExcecaoValorCampoInvalido e) {
							CSIDebug.println(
								"\t\t------------>	ExcecaoValorCampoInvalido! O campo com erros eh = "
									+ campos[k]);
							getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
						} catch (ExcecaoDadoInvalido e) {
							CSIDebug.println(
								"\t\t------------>	ExcecaoDadoInvalido! O campo com erros eh = "
									+ campos[k]);
							getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
						}
					}

					// A checksum field adds its value to the running sum at the same index in
					// getSomasCS. The element is replaced by remove followed by insertElementAt,
					// so the sums stay in the same order as getCamposCS.
					if (getCamposCS().contains(campos[k])) {
						CSIDebug.println(
							"\tO vetor de campos de CheckSum nao esta vazio e seu tamanho eh "
								+ getCamposCS().size());
						int posicao = getCamposCS().indexOf(campos[k]);
						CSIBigDecimal somacs = (CSIBigDecimal) getSomasCS().elementAt(posicao);

						// Numeric fields add getValor directly, string fields must parse as a
						// CSIBigDecimal, and any other field type is logged as SDIPIE03. A failed
						// addition is logged before the replacement, so the sum stays as it was.
						if (campos[k] instanceof CampoNumerico) {
							try {
								somacs =
									somacs.add(
										((CampoNumerico) campos[k]).getValor());

								getSomasCS().remove(posicao);
								getSomasCS().insertElementAt(somacs, posicao);

							} catch (Exception e) {
								CSIDebug.println(e);
								ExcecaoFormatoDoNumeroInvalido e2 =
									new ExcecaoFormatoDoNumeroInvalido("SDIPIE02");
								getLog().inclui(e2, String.valueOf(getNumeroDaLinha()));

							}
						} else if (campos[k] instanceof CampoString) {
							try {
								CSIDebug.println(
									"\t\t------------>	Achamos o CampoString "
										+ ((CampoString) campos[k]).getMascaraAtributo().getNome());
								CampoString campoString = ((CampoString) campos[k]);
								CSIBigDecimal valcheck = new CSIBigDecimal(campoString.getValor());
								somacs = somacs.add(valcheck);
								getSomasCS().remove(posicao);
								getSomasCS().insertElementAt(somacs, posicao);
							} catch (Exception e) {
								ExcecaoCampoCheckSumNaoNumerico e1 =
									new ExcecaoCampoCheckSumNaoNumerico("SDIPIE03");
								getLog().inclui(e1, String.valueOf(getNumeroDaLinha()));
							}
						} else {
							ExcecaoCampoCheckSumNaoNumerico e1 =
								new ExcecaoCampoCheckSumNaoNumerico("SDIPIE03");
							getLog().inclui(e1, String.valueOf(getNumeroDaLinha()));

						}
					}
				}
				// Without an operation field the line defaults to an OperacaoInclusaoAlteracaoSDI.
				if (!temCampoOperacao)
					setOperacaoDaLinha(new OperacaoInclusaoAlteracaoSDI());

				setDetalheProcessado(true);
			} else
				try {
					// No detail matched the type key. When the IGNORAERROTIPO constant is N the
					// line fails with SDIPE03, any other value ignores the line and returns null,
					// and a missing constant becomes SDIConsistencyException SDIPIE27.
					if (ConfiguracoesEntradaSDI
						.getConstante("IGNORAERROTIPO")
						.getDescricao()
						.equals("N"))
						throw new ExcecaoFaltaCampoTipificacao("SDIPE03");
				} catch (ExcecaoObjetoInexistente e) {
					throw new SDIConsistencyException("SDIPIE27");
				}
		} catch (ExcecaoErroLeitura e) {
			// EOF is set before rethrowing, so a read error also ends the loop in
			// processaPortaEntrada.
			setIndEof(true);
			throw e;
		}
		CSIDebug.println("#### ProcessamentoEntrada.processa(LayoutSDI) - FIM");
       setIndEof(true);
		return campos;
	}
	/**
	 * Runs a full import against the given layout. The inherited line state is reset, the log is
	 * opened on the layout's key, the connection opened and the layout analysed, all before the
	 * first read.
	 */
	public ResultadoSDI processaPortaEntrada(
		LayoutSDI layout,
		AtributosEntradaSaida atributo,
		boolean hoje)
		throws
			ExcecaoArquivoInvalido,
			ExcecaoCADFatal,
			ExcecaoErroCAD,
			ExcecaoErroLeitura,
			ExcecaoFaltaCampoTipificacao,
			SDIIOException {
		CSIDebug.println(
			"=====> ProcessamentoPortaEntradaBitmap.processaPortaEntrada(LayoutSDI, AtributosEntradaSaida, boolean) ##### INICIO #####");

		getMapeador().setHoje(hoje);

		CampoArquivo resultSet[] = null;
		setIndEof(false);
		setCabecalhoProcessado(false);
		setDetalheProcessado(false);
		setRodapeProcessado(false);
		setTemProximaLinha(false);
		setProximaLinha(null);
		setLinha(null);
		setNumeroDaLinha(0);

		ResultadoSDI result = null;

		initializaLog(layout.getChaveString(), atributo);

		inicializaConexao(atributo);

		analizaLayout(layout);

		CSIDebug.println(
			"		=====> ProcessamentoPortaEntradaBitmap.processaPortaEntrada() =====> Vai iniciar o loop de processamento...");
		while (!(this.getIndEof())) {
			try {
				// File-level failures from processa are logged and rethrown, ending the import; a
				// consistency error is only logged and the loop carries on.
				resultSet = processa(layout);
			} catch (ExcecaoArquivoInvalido e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
				throw e;
			} catch (ExcecaoFaltaCampoTipificacao e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
				throw e;
			} catch (SDIIOException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
				throw e;
			} catch (SDIConsistencyException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
			}


			try {
				CSIDebug.println(
					"		=====> ProcessamentoPortaEntradaBitmap.processaPortaEntrada() =====> $$$$$$$$$$$$$$$$$$$ rodapeprocessado == "
						+ getRodapeProcessado());
				if (getLinhaConsistente()) {
					if (!getRodapeProcessado()) {
						if (resultSet != null) {

							if (getNsuAtual() != getUltimoNSU()) {
								CampoArquivo[] camposAProcessar = new CampoArquivo[getTodosCampos().size()];
								getTodosCampos().toArray(camposAProcessar);
								getMapeador().setComplementoErros(
									String.valueOf(getNumeroDaLinha()));
								getMapeador().setComplementoErros(
									String.valueOf(getNumeroDaLinha()));
								getMapeador().atualizaInformacoesCadastro(
									classeAssociada,
									camposAProcessar,
									getMascaraCadBasico(),
									getOperacaoDaLinha());
								getTodosCampos().clear();

							}
							for (int i = 0; i < resultSet.length; i++) {
								getTodosCampos().add(resultSet[i]);
							}
						}
					}
				} else
					setLinhaConsistente(true);

			} catch (SDIExceptionNotFoundException e) {
				// Each mapper error is logged. A configured action of 1 stops the loop for
				// not-found, authorization, consistency and I/O errors, while format errors never
				// stop it.
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
				if (getAcaoErroExcecaoIndeterminada() == 1)
					break;
			} catch (SDIFormatException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
			} catch (SDIAuthorizationException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
				if (getAcaoErroAutorizacao() == 1)
					break;
			} catch (SDIConsistencyException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
				if (getAcaoErroConsistencia() == 1)
					break;
			} catch (SDIIOException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
				if (getAcaoErroES() == 1)
					break;
			}
		}

		// The last group never meets an NSU change, so it is flushed here. Errors are only logged,
		// and the error complement is the NSU instead of the line number.
		if (getTodosCampos().size() > 0) {
			try {
				CampoArquivo[] camposAProcessar = new CampoArquivo[getTodosCampos().size()];
				getTodosCampos().toArray(camposAProcessar);
				getMapeador().setComplementoErros(String.valueOf(getNsuAtual()));
				getMapeador().atualizaInformacoesCadastro(
					classeAssociada,
					camposAProcessar,
					getMascaraCadBasico(),
					getOperacaoDaLinha());

			} catch (SDIExceptionNotFoundException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
			} catch (SDIFormatException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
			} catch (SDIAuthorizationException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
			} catch (SDIConsistencyException e) {
				getLog().inclui(e, String.valueOf(getNumeroDaLinha()));
			}
		}

		// These steps run even when some lines failed, because per-line errors were only logged
		// above; an exception rethrown from the loop skips them.
		fechaConexao();
		getMapeador().finalizaInsersaoEntradas(true);
		getMapeador().processaLote(hoje, false, true);
		CSIDebug.println(
			"		=====> ProcessamentoPortaEntradaBitmap.processaPortaEntrada() =====> Passou no libera lote do mapeador");

		finalizaLog();
		CSIDebug.println(
			"		=====> ProcessamentoPortaEntradaBitmap.processaPortaEntrada() =====> Passou no finaliza log");
		try {
			// The result record is stored in its own transaction under the log's transaction key.
			// Any listed failure rolls back, ignores errors from the rollback and surfaces as
			// ExcecaoErroCAD, wrapping the cause unless it already is one.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			result = new ResultadoSDI(getLog().getChaveTransacao());
			result.setDataProcessamento(new Data());
			result.setAtributosMovHost(atributo);
			result.setNomeDoLayout(layout.getChaveString());
			FabricaDALEP.getCadastroResultadoSDI().inclui(result);

			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (ExcecaoObjetoJaExistente e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1) {
			}
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println(
			"=====> ProcessamentoPortaEntradaBitmap.processaPortaEntrada(LayoutSDI,AtributosEntradaSaida, boolean) ##### FIM #####");
		return result;
	}
	/**
	 * Entry point by layout key. A null key falls back to NOME_LAYOUT_PADRAO and a null atributo
	 * fails with SDIPIE22. The layout found by buscaLayout is kept in the layout field, and an
	 * ExcecaoArquivoInvalido from the import becomes an SDIIOException with the same message code.
	 */
	public ResultadoSDI processaPortaEntrada(
		ChaveString chaveDoLayout,
		AtributosEntradaSaida atributo,
		boolean hoje)
		throws
			ExcecaoCADFatal,
			ExcecaoFaltaCampoTipificacao,
			ExcecaoErroCAD,
			ExcecaoErroLeitura,
			ExcecaoObjetoInexistente,
			ExcecaoParametroInvalido,
			SDIIOException {
		CSIDebug.println(
			"#### ProcessamentoPortaEntradaBitmap.processaPortaEntrada(ChaveString, AtributosEntradaSaida, boolean) - INICIO");

		if (chaveDoLayout == null)
			chaveDoLayout = new ChaveString(NOME_LAYOUT_PADRAO);

		if (atributo == null)
			throw new ExcecaoParametroInvalido("SDIPIE22");

		ResultadoSDI resposta = null;

		try {
			setLayout(buscaLayout(chaveDoLayout));
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (ExcecaoErroCAD e) {
			throw e;
		}

		try {
			resposta = processaPortaEntrada(getLayout(), atributo, hoje);
		} catch (ExcecaoArquivoInvalido e) {
			throw new SDIIOException(e.getCodigoMensagem());
		}


		CSIDebug.println(
			"#### ProcessamentoPortaEntradaBitmap.processaPortaEntrada(ChaveString, AtributosEntradaSaida, boolean) - FIM");
		return resposta;
	}
	private void setBitmap(String bm) {
		this.bitmap = bm;
	}
	private void setIdBitmap(String idB) {
		this.idBitmap = idB;
	}
	public void setLayout(LayoutSDI newLayout) {
		layout = newLayout;
	}
	protected void setLinha(String linha) {
		super.setLinha(linha);
	}
	/**
	 * Maps a field index to a bitmap bit as offset = indice - INDICE_BITMAP + indice/64 + 1. Field
	 * 3 reads bit 1, field 4 bit 2, field 63 bit 61, field 64 bit 63 and field 66 bit 65, so one
	 * more bit is skipped for each 64 field indices. Null bytes, or an
	 * ArrayIndexOutOfBoundsException from getBit, give false.
	 */
	protected boolean testaBit(byte[] bytes, int indice) {
		boolean retorno = false;
		if (bytes != null) {
			int qtdBitsInvalidos = (indice / 64) + 1;
			int offset = (indice - INDICE_BITMAP) + qtdBitsInvalidos;
			try {
				retorno = ByteUtil.getBit(bytes, offset);
			} catch (ArrayIndexOutOfBoundsException e) {
				retorno = false;
			}
		}
		return retorno;
	}
	private int getNsuAtual() {
		return nsuAtual;
	}
	private int getUltimoNSU() {
		return ultimoNSU;
	}
	private void setNsuAtual(int newNsuAtual) {
		nsuAtual = newNsuAtual;
	}
	private void setUltimoNSU(int newUltimoNSU) {
		ultimoNSU = newUltimoNSU;
	}
	/**
	 * Returns the list itself, so callers add to and clear the same group that
	 * processaPortaEntrada flushes.
	 */
	protected ArrayList getTodosCampos() {
		return todosCampos;
	}
}
