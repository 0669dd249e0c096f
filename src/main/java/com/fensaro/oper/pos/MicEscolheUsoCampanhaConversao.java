package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.CalcListener;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Lets the operator decide whether a sale proceeds with conversion campaigns only. Return codes: 1
 * keeps only the conversion campaigns, 0 drops them, and 2 means there is nothing to decide or a
 * peripheral failed.
 */
public class MicEscolheUsoCampanhaConversao extends MicroOperacao {
	
	/**
	 * Método que executa a lógica da micro operação.
	 * 
	 * @param componente com.fensaro.components.Componente
	 * @param evento com.fensaro.info.tiposGerais.EventoTransicaoEstado
	 * @param macroop com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao
	 * @return int
	 */
	public int processa(Componente componente, 
						EventoTransicaoEstado evento, 
									   ParametroMacroOperacao macroop) {

		// recupera os perifericos 
		ControladorPerifericos per = componente.getPerifericos();
		// The calculator hotkeys are removed before the prompt so that a hotkey press cannot open
		// the calculator while the VOLTA/ENTRA choice is pending.
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos(); 
		// retirada de hotkey da calculadora
		removeHotKeys(per.getTeclado(), Componente.frame);
		// With no credit customer, no campaign count, or no used-campaign list, there is nothing
		// to choose, so 2 is returned before any iterator is created.
		if (cmos.getDadosClienteCrediario() == null || 
				cmos.getDadosClienteCrediario().getQtdeCampanhas() <= 0 ||
				cmos.getCampanhasUtilizadas() == null){
			return 2;
		}

		Iterator iteratorCampanhas =  cmos.getCampanhasUtilizadas().iterator();
		ObjetoCampanha objetoCampanha = null;

		// The check for an empty list is made on the customer's campaigns, but the loop below
		// walks the used campaigns. A single used campaign whose conversion flag is not "S" ends
		// the operation with 2.
		if (cmos.getDadosClienteCrediario().getCampanhas().size() > 0) {
				while(iteratorCampanhas.hasNext()){
					objetoCampanha = (ObjetoCampanha) iteratorCampanhas.next();
					//se a campanha não é de conversão, não permite adicionar
					if (!objetoCampanha.getConversao().equals("S")){
						return 2;		
					}
				}
				
			//se estiver havendo conversão, o operador tem que escolher continuar com a venda ou cancelá-la
			//o usuário não deve conseguir escolher uma opção que não seja entra ou volta
			while(true){
				// The prompt is redrawn on every pass, so any key other than VOLTA or ENTRA, or
				// any input that is not from the keyboard, simply shows the choice again.
				try{
					per.limpaDisplay("Operador");
			    	per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1094"),
												"",
												new String[] {"VOLTA", "ENTRA"}); 
				
				EventoDispositivoEntrada eventoEntrada = per.leDados(new long[]{1L});
				if (eventoEntrada instanceof EventoTeclado){
					EventoTeclado ev = (EventoTeclado)eventoEntrada;

					CSIDebug.println("MicEscolheUsoCampanhaConversao :: --> evento :: " + eventoEntrada.
							getRepresentacaoString());
	
					//se pressionou a tecla VOLTA, o cliente deseja continuar
					//neste caso, somente as campanhas que tiverem conversão devem permanecer
					if (ev.getTeclaFinalizadora().equals("VOLTA")){
						//se o cliente for utilizar campanha de conversão, as demais campanhas
						//não poderão ser utilizadas
						//busca novamente as campanhas
						Collection col = AnalisadorCampanhas.buscaConjuntoCampanha(
										componente, null);
				
						//cria uma lista para utilizar o método que recupera as campanhas de conversão
						ArrayList list = null;
						// A null result from the campaign search is turned into an empty list, so
						// the helper always gets a list and the customer may end up with zero
						// campaigns.
						if (col == null){
							list = new ArrayList();
						}
						else {
							list = new ArrayList(col);
						}
						//busca as campanhas de conversão desta lista
						Vector vetAux = MicVerificaCampanhaConversao.recuperaCampanhaBeneficio
																								(cmos, 
																								list);
						// The used campaigns and campaign coupons are cleared before the new set
						// is stored. A CMOS failure here is only logged, and the replacement still
						// goes ahead.
						try{
							cmos.setCampanhasUtilizadas(null);
							cmos.setCuponsCampanhas(null);
						}
						catch(ExcecaoNaoLocal e){
							CSIDebug.println("MicEscolheUsoCampanhaConversao :: " + e);
						}
						
						//substitui as campanhas antigas pelas novas
						cmos.getDadosClienteCrediario().setCampanhas(vetAux);
						// The count is kept equal to the size of the new vector. For example,
						// keeping 2 of 5 campaigns sets the count to 2.
						cmos.getDadosClienteCrediario().setQtdeCampanhas(vetAux.size());
						// retirada de hotkey da calculadora
						removeHotKeys(per.getTeclado(), Componente.frame);
						addHotKeys(per.getTeclado(), Componente.frame);
						return 1;
					} 
					
					//se teclou ENTRA, o cliente desiste da utilização da campanha de conversão
					else if (ev.getTeclaFinalizadora().equals("ENTRA")){
						return 0;
					} 
				} 
					
				} catch(ExcecaoNaoLocal e) {
					// A display or keyboard failure is reported as ERRO9 and ends the operation
					// with 2, without changing any campaigns.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] {getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro,
							"ERRO9");
					
					return 2;
				}				
			}
		}
		else
			return 2;
	}
	/**
	 * Each HOTKEYn parameter (n = 1 to 9) has the form "key,application", for example
	 * "F5,CALCULADORA". Only entries whose application is CALCULADORA are affected.
	 */
	private void removeHotKeys(Teclado teclado, Frame frame){
		CSIDebug.println("MicEscolheUsoCampanhaConversao ::remove Hotkey calculadora");
		
		//percorre os parametros HOTKEY1 a HOTKEY9
		for (int i = 1; i < 10; i++) {
			if (ParametrosGeraisPDV.existeConstante("HOTKEY"+i)){
				String hk = ParametrosGeraisPDV.getDescricao("HOTKEY"+i);
				int idxVirgula = hk.indexOf(',');
				// A comma at position 0 or no comma at all (-1) makes idxVirgula > 0 false. The
				// second test is then false too, so the entry is skipped and substring never runs
				// with -1.
				if (idxVirgula > 0 || hk.length() < idxVirgula+1 ) {
					String tecla = hk.substring(0,idxVirgula);
					String apl = hk.substring(idxVirgula+1);
					
					if (apl.equalsIgnoreCase("CALCULADORA")){
						// A CalcListener is built only to get the hotkey code for the key text, so
						// that it can be removed from the keyboard.
						CalcListener c = new CalcListener(frame,tecla);
						teclado.removeListenerHotKeyDesc(c.getHotKey());
						teclado.removeHotKey(c.getHotKey());
					}
				}
			}
			else{
				CSIDebug.println("Nao existe parametro HOTKEY"+i);
			}
		}
	}
	/**
	 * Re-registers the calculator hotkeys under the same HOTKEYn parsing rules as removeHotKeys.
	 */
	private void addHotKeys(Teclado teclado, Frame frame){
		CSIDebug.println("MicEscolheUsoCampanhaConversao ::Add Hotkey calculadora");
		
		//percorre os parametros HOTKEY1 a HOTKEY9
		for (int i = 1; i < 10; i++) {
			if (ParametrosGeraisPDV.existeConstante("HOTKEY"+i)){
				String hk = ParametrosGeraisPDV.getDescricao("HOTKEY"+i);
				int idxVirgula = hk.indexOf(',');
				if (idxVirgula > 0 || hk.length() < idxVirgula+1 ) {
					String tecla = hk.substring(0,idxVirgula);
					String apl = hk.substring(idxVirgula+1);
					
					if (apl.equalsIgnoreCase("CALCULADORA")){
						CalcListener c = new CalcListener(frame,tecla);
						teclado.addListenerHotKey(c);
					}
				}
			}
			else{
				CSIDebug.println("Nao existe parametro HOTKEY"+i);
			}
		}
	}

}
