/*
 * Looks up offline wedding-list XML files whose names match the groom and bride names of the
 * wedding-list order kept in CMOS, lets the operator pick one, and copies its data back into that
 * order. processa builds a file-name pattern from the two names and parses each matching file with
 * JDOM into a ListaCasamento. Root attributes are read by processaAtributosTagPedido and child
 * elements are read inline. The valid lists are shown in TelaListasCasamento, the sale date is
 * checked against the chosen list, and the filled order is written back to CMOS. Returns 0 on
 * success or when CMOS holds no order, 1 when no usable file is found, and 2 when the sale is
 * refused or cancelled.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaPedidosListaCasamento;
import com.fensaro.components.pointOfSale.screens.TelaListasCasamento;
import com.fensaro.components.sp.InfoListasCasamento;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class MicBuscaListaCasamentoOff extends MicroOperacao {

	/**
	 * Peripheral controller taken from the component at the start of processa; both display
	 * helpers read it, so they must not run before it is assigned.
	 */
	private ControladorPerifericos control;
	private static final String DEBUG_TEXTO = "MicBuscaListaCasamentoOff :: ";

	/**
	 * Holds the document parsed last and is replaced for each file read; being static, it is
	 * shared by every instance of this class.
	 */
	private static Document jdom;
	/**
	 * Days added to the wedding date before the sale check. Starts at 1 and is overwritten
	 * whenever a parsed root element carries dias_expira, so it keeps the value from the latest
	 * such file read by this instance.
	 */
	private int diasExpira = 1;

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		try {
			control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

			// Seto mensagem de busca na tela
			exibirMensagemDisplay("TROCA_SEM_CUPOM_AGUARDE");

			// Carrega o pedido de lista de casamento da CMOS
			PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();

			// Se não existe o pedido de lista de casamento, encerra a operação
			if (pedido == null)
				return 0;

			// Obtem a chave de busca dos xmls
			StringBuffer chave = new StringBuffer();
			// Each name is lower-cased, has its spaces removed and is then passed through the
			// accent and punctuation removers, so it can be compared with file names.
			String noivo = pedido.getNomeNoivo().getValor().toLowerCase();
			noivo = noivo.replaceAll(" ", "");
			noivo = StringUtil.removeAcentuacao(noivo);
			noivo = StringUtil.removePontuacao(noivo);

			String noiva = pedido.getNomeNoiva().getValor().toLowerCase();
			noiva = noiva.replaceAll(" ", "");
			noiva = StringUtil.removeAcentuacao(noiva);
			noiva = StringUtil.removePontuacao(noiva);

			// The key is a regular-expression pattern: the groom name inside the first
			// underscore-separated part, the bride name inside the second, then digits and the xml
			// extension. For cleaned names joao and maria it becomes
			// \w*joao\w*_\w*maria\w*_\d*.xml, which as a regular expression matches
			// joaosilva_mariasouza_42.xml.
			chave.append("\\w*");
			chave.append(noivo);
			chave.append("\\w*_\\w*");
			chave.append(noiva);
			chave.append("\\w*_\\d*.xml");

			CSIDebug.println(DEBUG_TEXTO + "chave para busca das listas: " + chave);

			// Lê todos os XML's que deram "match" na busca.
			File arquivos[] = ArquivoUtil.buscarArquivoPorNomeLC(InfoListasCasamento.DIR_ARQUIVOS_XML, chave
			        .toString());
			// No file matched: the operator is told and 1 is returned, and the order in CMOS is
			// left as it is.
			if ((arquivos == null) || (arquivos.length <= 0)) {
				CSIDebug.println(DEBUG_TEXTO + "arquivos.size() <= 0. Nenhum arquivo encontrado");
				exibirMensagemDisplayVolta("LC_LISTAS_DADOS_NAO_ENCONTRADOS");
				return 1;
			}

			// Setando uma Lista do XML para POJO
			Vector<ListaCasamento> vetor = new Vector<ListaCasamento>();
			SAXBuilder builder = new SAXBuilder();
			// Não resolve entidades externas dos XML's
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ListaCasamento listaCasamento = null;

			for (int i = 0; i < arquivos.length; i++) {
				listaCasamento = new ListaCasamento();
				FileInputStream entrada = new FileInputStream(arquivos[i]);
				try {
					// The stream is closed in finally, so a parse failure, which goes on to the
					// JDOMException handler, still releases the file.
					jdom = builder.build(entrada);
				} finally {
					entrada.close();
				}

				Element elementoRaiz = jdom.getRootElement();
				String elementoPricipal = "";
				if (elementoRaiz != null) {
					elementoPricipal = elementoRaiz.getName();
					// A file whose root is not lista_casamento (compared in any case) is skipped
					// and never added to the vector.
					if (!elementoPricipal.equalsIgnoreCase("lista_casamento")) {
						CSIDebug.println(DEBUG_TEXTO + "XML inválido: " + arquivos[i].getName());
						continue; // vai para o próximo arquivo
					}
					// === Obtem os dados da raiz <lista_casamento> através dos atributos.
					processaAtributosTagPedido(elementoRaiz, listaCasamento);

					// Only direct children are read: responsavel supplies cpf and nome, noivo and
					// noiva each supply nome, and any other child or attribute is ignored. A
					// repeated child or attribute overwrites the value read earlier.
					List elementos = elementoRaiz.getChildren();
					String nomeFilho;
					Iterator it = elementos.iterator();
					while (it.hasNext()) {
						List listaAtribs;
						Element elFilhos = (Element) it.next();
						nomeFilho = elFilhos.getName();

						DadoString valor = new DadoString();
						if (nomeFilho.equalsIgnoreCase("responsavel")) {
							// === obtem o CPF do responsável e o nome;
							String nomeAtributo;
							listaAtribs = elFilhos.getAttributes();
							int id = 0;
							while (id < listaAtribs.size()) {
								nomeAtributo = ((Attribute) listaAtribs.get(id)).getName();
								if (nomeAtributo.equalsIgnoreCase("cpf")) {
									valor = new DadoString();
									valor.setValor(((Attribute) listaAtribs.get(id)).getValue());
									listaCasamento.setCpfResponsavel(valor);

								} else if (nomeAtributo.equalsIgnoreCase("nome")) {
									valor = new DadoString();
									valor.setValor(((Attribute) listaAtribs.get(id)).getValue());
									listaCasamento.setNomeResponsavel(valor);
								}
								id++;
							}
						} else if (nomeFilho.equalsIgnoreCase("noivo")) {
							// === obtem o nome do noivo;
							String nomeAtributo;
							listaAtribs = elFilhos.getAttributes();
							int id = 0;
							while (id < listaAtribs.size()) {
								nomeAtributo = ((Attribute) listaAtribs.get(id)).getName();
								if (nomeAtributo.equalsIgnoreCase("nome")) {
									valor = new DadoString();
									valor.setValor(((Attribute) listaAtribs.get(id)).getValue());
									listaCasamento.setNomeNoivo(valor);
								}
								id++;
							}
						} else if (nomeFilho.equalsIgnoreCase("noiva")) {
							// === obtem o nome da noiva;
							String nomeAtributo;
							listaAtribs = elFilhos.getAttributes();
							int id = 0;
							while (id < listaAtribs.size()) {
								nomeAtributo = ((Attribute) listaAtribs.get(id)).getName();
								if (nomeAtributo.equalsIgnoreCase("nome")) {
									valor = new DadoString();
									valor.setValor(((Attribute) listaAtribs.get(id)).getValue());
									listaCasamento.setNomeNoiva(valor);
								}
								id++;
							}
						}
					}

				} else {
					if ((elementoPricipal.equalsIgnoreCase("lista_casamento")))
						;
					else {
						CSIDebug.println(DEBUG_TEXTO + "XML inválido ");
						continue;
					}
				}
				// Adiciona a lista dentro das listas.
				vetor.add(listaCasamento);
			}

			// Every matching file was skipped as invalid, so the order is cleared from CMOS before
			// 1 is returned.
			if (vetor.size() <= 0) {
				CSIDebug.println(DEBUG_TEXTO + "vetor.size() <= 0. Arquivos XML inválidos ");
				exibirMensagemDisplayVolta("LC_LISTAS_DADOS_NAO_ENCONTRADOS");
				cmos.setPedidoListaCasamento(null);
				return 1;
			}

			// The screen gets the lists wrapped in a DadoVetor and play returns the operator's
			// choice; return type 0 means a list was selected, and any other type falls through to
			// the cancel path.
			DadoVetor dadoVetor = new DadoVetor();
			dadoVetor.setValor(vetor);
			CSIDebug.println(DEBUG_TEXTO + "Exibindo a tela com " + vetor.size() + " listas...");
			TelaListasCasamento tela = new TelaListasCasamento(componente.getGerenciadorFrames().getFrame(),
			        dadoVetor);
			RetornoTelaPedidosListaCasamento ret = tela.play();
			if (ret.getTipoRetorno() == 0) {
				listaCasamento = ret.getListaCasamento();
				CSIDebug.println(DEBUG_TEXTO + "lista selecionada: " + listaCasamento.getIdLista());

				// Verifica se a venda é permitida
				Data dataCasamento = listaCasamento.getDataCasamento().getValor().somaDias(diasExpira);

				if (!componente.getDataMovimento().depoisSemHora(dataCasamento)) {
					CSIDebug.println(DEBUG_TEXTO + "Venda não permitida...");
					CSIDebug.println(DEBUG_TEXTO + "Data do casamento: " + listaCasamento.getDataCasamento().getValor());
					CSIDebug.println(DEBUG_TEXTO + "Data Atual.......: " + componente.getDataMovimento());
					CSIDebug.println(DEBUG_TEXTO + "Parâmetro Expira: " + diasExpira);
					exibirMensagemDisplayVolta("LC_LISTAS_VENDA_NAO_PERMITIDA");
					return 2;
				}

				// Setando o operador
				String chapaOperador = cmos.getOperador() != null ? cmos.getOperador().getChaveString() : null;
				DadoString dadoString = new DadoString();
				dadoString.setValor(chapaOperador);
				pedido.setCodigoVendedor(dadoString);
				pedido.setChapaVendedor(dadoString);
				pedido.setChaveOperador(dadoString);

				// Adiciona as informações no POJO de pedido de lista de casamento.
				pedido.setNomeNoivo(listaCasamento.getNomeNoivo());
				pedido.setNomeNoiva(listaCasamento.getNomeNoiva());
				pedido.setNomeResponsavel(listaCasamento.getNomeResponsavel());
				pedido.setCpfResponsavel(listaCasamento.getCpfResponsavel());
				pedido.setIdLista(listaCasamento.getIdLista());
				pedido.setCodigoLoja(listaCasamento.getNumeroLoja());

				// Seta o pedido de venda numero na Entrada de Venda Off
				DadoLong dado = new DadoLong();
				// The offline order number stays unset when CMOS has none or it is blank, and
				// becomes 0 when it cannot be parsed; it is stored only on orders of the
				// extensible type.
				try {
					if (cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().trim().equals(""))
						dado.setValor(Long.parseLong(cmos.getNumeroPedidoOff()));
				} catch (Exception e) {
					CSIDebug.println(DEBUG_TEXTO + " Erro convertendo o numero do pedido off");
					dado.setValor(0L);
				}

				// Quando o pedido for Extensivel seto o numero do pedido
				if (pedido instanceof PedidoListaCasamentoExtensivel)
					((PedidoListaCasamentoExtensivel) pedido).setPedidoVenda(dado);

				// Writing the order back to CMOS is the last step. The earlier returns leave the
				// stored order untouched, apart from the clearing done when no file was valid.
				cmos.setPedidoListaCasamento(pedido);

				return 0;
			}

			CSIDebug.println(DEBUG_TEXTO + "Botão 'CANCELAR' pressionado...");
			return 2;

		} catch (ExcecaoNaoLocal e) {
			// Display or CMOS failures, a missing file and read errors are logged and return 0,
			// while an XML parse error returns the 2 that gravarTraceErro produces.
			gravarTraceErro(e);
			return 0;
		} catch (FileNotFoundException e) {
			gravarTraceErro(e);
			return 0;
		} catch (JDOMException e) {
			return gravarTraceErro(e);
		} catch (IOException e) {
			gravarTraceErro(e);
			return 0;
		}
	}

	/** Exibe mensagens no display do PDV */
	private void exibirMensagemDisplay(String msg) {
		try {
			// Both displays are cleared, then the text looked up by key in MensagensPDV is shown
			// on the operator display; peripheral errors are only logged.
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", 0, 0);
		} catch (ExcecaoNaoLocal e) {
			gravarTraceErro(e);
		}
	}

	/** Exibe mensagens no display do PDV e volta */
	private void exibirMensagemDisplayVolta(String msg) {
		try {
			control.limpaDisplay("Ambos");
			// Unlike exibirMensagemDisplay, this shows the text through esperaVolta, and processa
			// calls it just before returning an error code.
			control.esperaVolta(MensagensPDV.getDescricao(msg), "", "");
		} catch (ExcecaoNaoLocal e) {
			gravarTraceErro(e);
		}
	}

	/* Captura os atributos e valores de PedidoLC. */
	private void processaAtributosTagPedido(Element elemento, ListaCasamento listaCasamento) throws JDOMException {
		// Root attributes are matched by case-insensitive name. id_lista and numero_loja become
		// list fields, data_casamento is parsed as a long and passed to Data, and dias_expira
		// updates the diasExpira field rather than the list. A non-numeric value in any of these
		// three numeric attributes throws NumberFormatException, which processa does not catch.
		List lista = elemento.getAttributes();
		int i = 0;
		while (i < lista.size()) {
			String nomeAtributo = ((Attribute) lista.get(i)).getName();
			if (nomeAtributo.equalsIgnoreCase("id_lista")) {
				String valor = ((Attribute) lista.get(i)).getValue();
				DadoLong idLista = new DadoLong();
				idLista.setValor(Long.valueOf(valor));
				listaCasamento.setIdLista(idLista);
			} else if (nomeAtributo.equalsIgnoreCase("data_casamento")) {
				String valor = ((Attribute) lista.get(i)).getValue();
				DadoData dadoDataCasamento = new DadoData();
				dadoDataCasamento.setValor(new Data(Long.parseLong(valor)));
				listaCasamento.setDataCasamento(dadoDataCasamento);
			} else if (nomeAtributo.equalsIgnoreCase("dias_expira")) {
				String valor = ((Attribute) lista.get(i)).getValue();
				diasExpira = Integer.parseInt(valor);
			} else if (nomeAtributo.equalsIgnoreCase("numero_loja")) {
				String valor = ((Attribute) lista.get(i)).getValue();
				DadoString idLista = new DadoString();
				idLista.setValor(StringUtil.completeStringZERO(valor + "", 4));
				listaCasamento.setNumeroLoja(idLista);
			}
			i++;
		}
	}

	/** Registra o erro no debug e retorna o código de salto 2 */
	private int gravarTraceErro(Exception e) {
		// Writes the message and then the exception to the debug output; the fixed 2 lets a caller
		// return it directly, as the JDOMException handler does.
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		CSIDebug.println(e);
		return 2;
	}

}
