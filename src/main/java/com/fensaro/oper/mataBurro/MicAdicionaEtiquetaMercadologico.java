/*
 * Generates labels for every product whose category key lies between the two values typed in
 * MB_DADO1 and MB_DADO2, after the user confirms in a Yes/No dialog. processa sets MB_QTDE to 1
 * and rejects a start key greater than the end key. It loads the products through getProdutos
 * inside a registry transaction, sorts them by category key and then description, and writes one
 * label per product. Meanwhile it advances the shared waiting dialog and finally redisplays the
 * range screen. Declining the dialog returns 0 with nothing changed.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MicAdicionaEtiquetaMercadologico extends MicTelasMB {
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) componente
				.getPerifericos().getCmos();
		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		MataBurro mb = (MataBurro) componente;
		CampoCompleto cMercInicio = null;
		CampoCompleto cMercFim = null;
		CampoCompleto cQuantidade = null;
		String mercInicio = "";
		String mercFim = "";
		
		// Only the dialog answer decides whether anything happens; the event and macro-operation
		// arguments are not consulted.
		if (this.confirmaAdicaoEtiqueta() == true) {
			try {
				cQuantidade = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(
				"MB_QTDE");
				((CampoDisplay) cQuantidade).setValorAtual("1");
				
				// Recupero o intervalo de mercadologico digitado
				cMercInicio = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(
				"MB_DADO1");
				cMercFim = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(
				"MB_DADO2");
				mercInicio = ((CampoDisplay) cMercInicio).getValorAtual();
				mercFim = ((CampoDisplay) cMercFim).getValorAtual();
			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado", e, componente
								.getEstadoMacroOperacao(), new String[] {
								this.getClass().getName(), }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), 
						    	componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
			
			// Codigo final nao pode ser menor que o inicial
			try {
				// The comparison is plain lexicographic string order, so "10" to "9" is accepted
				// because "1" sorts before "9", while "9" to "10" is rejected with MB17.
				if (mercInicio.compareTo(mercFim) > 0) {
					componente.trataExcecaoMic(null, "MB17");
					return 1;
				}
				// Vai buscar os produtos no intervalo de mercadologico
				int contador=0;
				// The progress dialog is a shared static from MataBurro. It is moved to 15 before
				// the lookup and 49 after, and it is hidden and disposed on the null and success
				// paths.
				DialogoComProgressBarDesacoplada dialogo = MataBurro.getDialogoAguarde();
				dialogo.setPosicao(15);
				Collection col = getProdutos(componente.getConcentradorCadastros(), mercInicio, mercFim);
				dialogo.setPosicao(49);				
				
				mb.getServicosMataburro();
				
				int i=0;
				// A null collection means getProdutos failed or found nothing, and is reported as
				// MB16.
				if (col == null) {
					dialogo.setVisible(false);
					dialogo.dispose();											
					
					componente.trataExcecaoMic(null, "MB16");
					return 1;
				} 
				// Ordena por mercadologico e depois pela descricao
				Vector vec = new Vector(col);
				// Products in the same category key are ordered by full description ignoring case,
				// and different keys are ordered by key ignoring case.
				Collections.sort(vec,new Comparator() {
					public int compare(Object obj1,
							Object obj2) {
						Produto prod1 = (Produto)obj1;
						Produto prod2 = (Produto)obj2;

						String merc1 = prod1.getMercadologico().getChaveString();
						String merc2 = prod2.getMercadologico().getChaveString();
						String desc1 = prod1.getDescricaoCompleta();
						String desc2 = prod2.getDescricaoCompleta();

						int retorno = 0;
						if (merc1.equals(merc2)){
							retorno = desc1.compareToIgnoreCase(desc2);
						}else{
							retorno = merc1.compareToIgnoreCase(merc2);
						}
						return retorno;
					}					
					// Always answering false only affects equality of comparator objects, not the
					// sort itself.
					public boolean equals(Object obj) {
						return false;
					} 
				});			
				dialogo.setPosicao(50);				
				
				
				// The progress bar goes from 50 to 50 + 50/n in a single step. For example 4
				// products give an increment of 12.5 and a counter of 62.5, rounded to 63.
				double incremento=50/(double)col.size() ;//div fica com incremento percentual para cada produto
				double counter = 50;//divContador fica como um contador incrementado de acordo com o percentual
				Collection colProd = vec;
				// gera as etiquetas dos produtos
				super.preparaEtiquetasArquivo(cmos.getLayoutEtiquetas(),dicionario,componente,colProd,1);
				adicionaTotais(cmos, "1", dicionario);
				i++;
				counter +=incremento;
				contador =(int)Math.round(counter);
				dialogo.setPosicao(contador);				
				dialogo.setVisible(false);
				dialogo.dispose();				
			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado", e, componente
								.getEstadoMacroOperacao(), new String[] {
								this.getClass().getName(), }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(), 
						    	componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MB02");
				return 1;
			} catch (ExcecaoLayoutInvalido invalido) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido", new ExcecaoLayoutInvalido("MB01"),
						componente.getEstadoMacroOperacao(), new String[] {
								this.getClass().getName(), }, getNumeroTransacao(componente), 
								componente.getConfiguracao().getNumeroComponente(), 
						    	componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MB01");
				return 1;
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido", e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName(), }, componente
								.getNumeroTransacao(), 
						    	componente.getConfiguracao().getNumeroComponente(), 
						    	componente.getConfiguracao().getCodigoLoja());
				return 2;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido", e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName(), }, componente
								.getNumeroTransacao(), 
						    	componente.getConfiguracao().getNumeroComponente(), 
						    	componente.getConfiguracao().getCodigoLoja());
				return 2;
			} catch (IOException e) {
				e.printStackTrace();				
				return 2;
			}catch (Exception e) {
				e.printStackTrace();				
			}
			exibeTela("telasolicitamercmb", componente);
			return 0;
		} else {
			return 0;
		}
	}

	/**
	 * Returns true only when the first button is chosen. showOptionDialog returns index 0 for it,
	 * which equals YES_OPTION, while choosing the second button or closing the dialog yields
	 * false.
	 */
	private boolean confirmaAdicaoEtiqueta() {
		String title = MensagensPDV.getDescricao("TITULO_MATABURRO");
		String labelPeso = MensagensPDV.getDescricao("LABEL_CONFIRMA");

		String simButton = MensagensPDV.getDescricao("SIM_BUTTON");

		String naoButton = MensagensPDV.getDescricao("NAO_BUTTON");

		String[] opcoes = { simButton, naoButton };

		JLabel perguntaPeso = new JLabel(labelPeso);

		Object componentes[] = { perguntaPeso, };
		
		int resposta = JOptionPane.showOptionDialog(null
				, componentes, title,
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				opcoes, opcoes[0]);
		if (resposta == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * Returns the products whose category key lies between the two keys, or null on any failure.
	 * The lookup runs inside a begin/commit transaction on the product database registry. Errors
	 * roll back, ignoring rollback failures, and leave col null, which the caller turns into MB16.
	 */
	private Collection getProdutos(ConcentradorCadastrosComponente concentrador,String mercadologicoInicial,String mercadologicoFinal) {
		CadastroProduto produtos = null;
		CADBancoProdutos cad = null;
		Collection col = null;
		try {
			cad = concentrador.getCadastroBancoProdutos();
			// If fetching either registry fails the error is only printed and cad stays null, so
			// the next block throws and ends in the generic catch with a null result.
			produtos = concentrador.getCadastroProduto();
		} catch (Exception e) {
			e.printStackTrace();
        } 
        
		try {
			cad.beginTransaction(6);
			CSIDebug.println(new StringBuffer("----- Vai buscar os produtos no mercadologico  de chave=").append(mercadologicoInicial).toString());
			CSIDebug.println(new StringBuffer("----- Vai buscar os produtos no mercadologico  de chave=").append(mercadologicoFinal).toString());
			// recupera os produtos entre os mercadologicos informados
			
			ChaveString cMercIni = new ChaveString(mercadologicoInicial);
			ChaveString cMercFim = new ChaveString(mercadologicoFinal);
			
			col = produtos.buscaProdutosEntreMercadologico(cMercIni,cMercFim); 
            cad.commitTransaction();
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				// A missing object is not an error for the caller beyond the null result; the
				// transaction is simply rolled back.
				cad.rollbackTransaction();
			} catch (Exception e) {
				;
			}
			CSIDebug.println("Objeto nao encontrado");
		} catch (Exception e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e1) {
				;
			}
			CSIDebug.println(e);
		}
		return col;
	}		
}
