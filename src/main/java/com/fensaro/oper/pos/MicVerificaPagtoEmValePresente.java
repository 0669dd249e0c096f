/*
 * Decides whether a sale or pending payment includes a payment made through a RecebimentoTEF with
 * ParamsTransValePresente parameters, or through the FORMA_RECEBIMENTO_CARTAO_PRESENTE payment
 * form, and records the card numbers found in a text file. processa picks the event list to
 * inspect. For the operation types CONTRATO_AVULSO and PAGAMENTO_PENDENTE it asks
 * MicExibeTelaCancOperacaoAvulsa for the payment transaction; otherwise it loads the last sale
 * whose key the CMOS holds. verificaRecebimentosEmVale scans the payment items of that list, and
 * when card numbers were collected it passes them to insereCartaoPresenteEmArquivo, which rewrites
 * the file with any new numbers appended.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MicVerificaPagtoEmValePresente extends MicroOperacao {

	/**
	 * Metodo para qual será passada a execução da operação. Deve estar
	 * implementado em cada filha e concentrar a logica dessa operação. Não
	 * utiliza o  debug.
	 * 
	 * @param componente a ser alterado
	 * @param eventoTransicao que ativou a transição
	 * @return A alternativa tomada = DEFAULT, ALTERNATIVA_UM ...
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMO) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		componente.getConcentradorCadastros();
		
		Enumeration enumeration = null;
		int retorno = CMV_DEFAULT;
		CADBancoTransacoes cadBanco = null;
		TransacaoVenda trans = null;
		PDV pdv = null;
		/* Validando o Cast do Cmos. Primeiro testa as entradas. */
		try {
			// Both casts sit in this try, so a CMOS of another type, or a component that is not a
			// PDV, is reported as ERRO18 and yields CMV_ALTERNATIVA_DOIS instead of escaping as a
			// ClassCastException.
			cmos = (GerenciadorCMOS) control.getCmos();
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return CMV_ALTERNATIVA_DOIS;
		}
		try {
			// Only these two operation types take the payment-transaction path. When that lookup
			// finds no TransacaoPagamento with an event set, control continues to the last-sale
			// lookup below.
			if (cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO") || (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")))) {
				MicExibeTelaCancOperacaoAvulsa mic = new MicExibeTelaCancOperacaoAvulsa();
				Transacao transacao = mic.buscaTransacaoLocalRemota(componente);
				if (transacao != null && transacao instanceof TransacaoPagamento) {
					TransacaoPagamento transPagto = (TransacaoPagamento) transacao;
					if (transPagto.getConjuntoEventoTransacoes() != null) {
						ConjuntoEventoTransacao conjunto = transPagto.getConjuntoEventoTransacoes();
						if (conjunto != null) {
							// Returns directly, so the last sale is not consulted once a payment
							// transaction with events is found.
							return verificaRecebimentosEmVale(componente, conjunto.elementos());
						}
					}
				}
				if (trans != null && trans.getConjuntoEventoTransacoes() != null) {
					enumeration = trans.getConjuntoEventoTransacoes().elementos();
				}
			} 
			// In all other cases the events come from the sale whose key the CMOS stores as the
			// last one; if that sale is missing or has no events, enumeration stays null and the
			// check returns CMV_DEFAULT.
			ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoVenda();
			trans = pdv.recuperaTransacaoVenda(chaveTrans);
			if (trans != null && trans.getConjuntoEventoTransacoes() != null) {
				enumeration = trans.getConjuntoEventoTransacoes().elementos();
			}
		} catch (ExcecaoP2k e) {
			// An ExcecaoP2k from the lookups ends the step with CMV_ALTERNATIVA_DOIS without
			// registering an error transaction.
			return CMV_ALTERNATIVA_DOIS;
		}
		return (verificaRecebimentosEmVale(componente, enumeration));

	}

	/**
	 * Returns CMV_ALTERNATIVA_UM when at least one payment item matches, and CMV_DEFAULT
	 * otherwise, including for a null enumeration. An item matches when its data is a
	 * RecebimentoTEF with ParamsTransValePresente parameters, or when its payment form key equals
	 * formaCartaoPresente; cont only serves as a found flag.
	 */
	private final int verificaRecebimentosEmVale(Componente componente, Enumeration enumeration) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		cmos = (GerenciadorCMOS) control.getCmos();
		// Stays 0 when the constant is absent or its description is not an integer, and in that
		// case a payment form keyed 0 is treated as the card form.
		int formaCartaoPresente = 0;
		try{
			if(ParametrosGerais.existeConstante("FORMA_RECEBIMENTO_CARTAO_PRESENTE")){
				formaCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE"));
			}
		}catch (Exception e) {
			//Usa um valor fixo caso não esteja no ParametrosGerais
		}
		int cont = 0;
		Vector numCartoesPresente = new Vector(); 
		if (enumeration != null) {
			while (enumeration.hasMoreElements()) {
				EventoTransacao ev = (EventoTransacao) enumeration.nextElement();
				if (ev instanceof ItemPagamento) {
					Recebimento rec = ((ItemPagamento) ev).getRecebimento();
					ChaveInteira chave = (ChaveInteira)rec.getFormaRecebimentoAssociada();
					DadosRecebimento dadosRec = null; 
					if (rec instanceof RecebimentoAVista) {
						dadosRec = ((RecebimentoAVista) rec).getRecebimento(); 
						// For a RecebimentoAVista the single DadosRecebimento decides; card
						// numbers are gathered only when the form key matches and the data is a
						// RecebimentoGenerico.
						if ((dadosRec instanceof RecebimentoTEF && ((RecebimentoTEF) dadosRec).getParamTrans() instanceof ParamsTransValePresente) || chave.getValor() == formaCartaoPresente) {
							if(chave.getValor() == formaCartaoPresente && dadosRec instanceof RecebimentoGenerico){
								ConjuntoDadosGenericos cj = ((RecebimentoGenerico) dadosRec).getDadosGenericos();
								if(cj != null){
									Enumeration en = cj.elementos();
									if(en != null){
										while(en.hasMoreElements()){
											DadoGenerico recGenerico = (DadoGenerico) en.nextElement();
											// Only generic data keyed "Cartao Presente" (case
											// ignored) whose description is shorter than 17
											// characters is kept as a card number; for example, a
											// 16-character description is collected and a
											// 17-character one is skipped.
											if(recGenerico != null && recGenerico.getChaveString().equalsIgnoreCase("Cartao Presente") && recGenerico.getDescricao().length()<17){
												numCartoesPresente.add(recGenerico.getDescricao());
											}
										}	
									}
								}					
							}
							cont++;
						}
					} else if (rec instanceof RecebimentoAPrazo) {
						// For a RecebimentoAPrazo only the first DadosRecebimento in the set is
						// examined.
						ConjuntoDadosRecebimento conjDadosRec = ((RecebimentoAPrazo) rec).getRecebimentos();
						if (conjDadosRec != null) {
							Enumeration enum1 = conjDadosRec.elementos();
							if (enum1 != null) {
								if (enum1.hasMoreElements()) {
									DadosRecebimento dado = (DadosRecebimento) enum1.nextElement();
									// Because || binds looser than &&, a matching form key counts
									// on its own even when dado is null or not a RecebimentoTEF.
									if (dado != null && dado instanceof RecebimentoTEF && ((RecebimentoTEF) dado).getParamTrans() instanceof ParamsTransValePresente || chave.getValor() == formaCartaoPresente)  {
										cont++;
									}	
								}
							}
						}							
					}
				}
			}
		}
		if (cont > 0) 
		{		
			// The file is written only when at least one card number was collected, yet the result
			// is CMV_ALTERNATIVA_UM for any match.
			if (numCartoesPresente != null && !numCartoesPresente.isEmpty()){ 
				CSIDebug.println("MicVerificaPagtoEmValePresente :: verificaRecebimentosEmVale" + 
						" :: Qtd de cartoes a serem inseridos no arquivo :: " + numCartoesPresente.size());
				insereCartaoPresenteEmArquivo(numCartoesPresente);
			}
			return CMV_ALTERNATIVA_UM;
		}
		return CMV_DEFAULT;
	}
	
	/**
	 * Merges the collected numbers into the file named by PATH_BANCO_CARTOES_PRE. The old lines
	 * are read first, then the file is rewritten with them, followed by each new number not
	 * already present, one per line with CRLF endings. IO errors are only logged and the method
	 * returns normally, so the caller's result does not depend on the write.
	 */
	private void insereCartaoPresenteEmArquivo(Vector numCartoes){
		
		File arq = new File(ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE"));
		FileOutputStream fOutPs = null;
		DataOutputStream dataOutPs = null;
		FileReader fr = null;
		BufferedReader br  = null;
		String conteudo = "";
		String linha = "";
		String cartao = "";
		CSIVector linhas = new CSIVector();
		
		try{
			
			// When the file does not yet exist, conteudo stays empty and the new file holds only
			// the added numbers.
			if(arq.exists()){
				fr = new FileReader(arq);
				br = new BufferedReader(fr);
				
				while((linha = br.readLine()) != null){
					conteudo = conteudo + linha + "\r\n";
					linhas.add(linha);
				}
				fr.close();
				br.close();
			}
			
			// Opening this stream truncates the file, which is why its content was read into
			// memory beforehand and is written back first.
			fOutPs = new FileOutputStream(arq);
			BufferedOutputStream buf = new BufferedOutputStream(fOutPs);
			
			buf.write(conteudo.getBytes());
			
			Enumeration enu = numCartoes.elements();
			
			while (enu.hasMoreElements()){
				cartao = (String) enu.nextElement();
				// Each number is passed through StringUtil.completaString with length 14 and fill
				// '0' before the comparison, so the duplicate check uses the form that gets
				// written; it compares only against the lines read before this loop.
				cartao = StringUtil.completaString(cartao,14,'0',true);
				if(!cartao.equals("") && !linhas.contains(cartao)){
					buf.write((cartao + "\r\n").getBytes());
				}
			}
			
			
			buf.flush();
			fOutPs.close();	
		}
		catch (FileNotFoundException fnf) {
			CSIDebug.println("MicVerificaPagtoEmValePresente :: FileNotFoundException!" + fnf);
			try {
				fr.close();
				br.close();
				fOutPs.close();
			} catch (Exception e2) {
				// Nao faz nada...
			}
		}
		catch (IOException ioe) {
			CSIDebug.println("MicVerificaPagtoEmValePresente :: IOException!" + ioe);
			try {
				fr.close();
				br.close();
				fOutPs.close();
			} catch (Exception e2) {
				CSIDebug.println("MicVerificaPagtoEmValePresente :: Exception!" + e2);
			}	
		}
	}
}
