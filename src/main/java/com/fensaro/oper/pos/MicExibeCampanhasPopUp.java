/*
 * Pops up campaign messages during a sale. processa collects campaign keys from the identified
 * credit customer's data and from the CMOS campaign collection. If any keys exist, it calls
 * exibeTelaCampanhaPopUp and logs any exception that method throws. exibeTelaCampanhaPopUp passes
 * the keys through buscaTiposChaves with 5 and then queries buscaCampanhasPublicasPrivadas with 7
 * and 9. When those queries find nothing, it falls back to a filtered full campaign set. It then
 * shows one modal TelaMensagens per campaign that has a message and records each shown campaign as
 * used in the CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.TelaMensagens;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * Classe responsavel pela apresentacao da tela de Campanhas PopUp.
 */
public class MicExibeCampanhasPopUp  extends MicroOperacao{
		
	public MicExibeCampanhasPopUp(){
	}
	
	/** 
	 * Exibe Tela Campanhas PopUp
	 */
 	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		Vector chavesCampanhas = new Vector();

		DadosClienteCrediario dadosCliente = (DadosClienteCrediario)cmos.getDadosClienteCrediario();
		
		// Customer campaigns are added only with a non-blank customer identification and a
		// non-empty campaign list. They precede the CMOS collection in the vector, and keys
		// present in both sources are kept twice.
		if(cmos.getIdentificacaoCliente() != null &&  !cmos.getIdentificacaoCliente().trim().equals("") && dadosCliente != null && dadosCliente.getCampanhas() != null && !dadosCliente.getCampanhas().isEmpty()){
			chavesCampanhas.addAll(dadosCliente.getCampanhas());
		}
		
		if(cmos.getColecaoCampanhas() != null &&  !cmos.getColecaoCampanhas().isEmpty()){
			chavesCampanhas.addAll(cmos.getColecaoCampanhas());
		}
		
		// The vector is created above and is never null here, so only emptiness decides whether
		// the screens run.
		if(chavesCampanhas != null && !chavesCampanhas.isEmpty()){
			
			try{
					exibeTelaCampanhaPopUp(componente, cmos, chavesCampanhas, dadosCliente);
			
			}catch(Exception e) {
				CSIDebug.println("MicExibeCampanhasPopUp :: processa :: Exception ::" + e);
			}
		}
		
		return 0;
	}
	
	private void exibeTelaCampanhaPopUp(Componente componente,GerenciadorCMOS cmos, Vector chavesCampanhas,DadosClienteCrediario dadosCliente){
		CSIDebug.println("MicExibeCampanhasPopUp :: exibeTelaCampanhaPopUp :: Inicio :: ");
		
		Vector vetorCampanhas = new Vector();
		Collection chavesCampanhasPopUp = AnalisadorCampanhas.buscaTiposChaves(chavesCampanhas, 5);
		vetorCampanhas = (Vector)AnalisadorCampanhas.buscaCampanhasPublicasPrivadas(chavesCampanhasPopUp, ((Componente)componente), 7);
		
		// The results for 7 and 9 are appended into one vector, which requires the first call to
		// return a Vector; a campaign returned by both calls appears twice.
		vetorCampanhas.addAll(AnalisadorCampanhas.buscaCampanhasPublicasPrivadas(chavesCampanhasPopUp, ((Componente)componente), 9));
		
		if(vetorCampanhas.isEmpty()){
			ArrayList chavesCampanhasInt = new ArrayList();
			ChaveCampanha chaveCampanhaBanco = null;
			Campanha campanha = null;
			// The guard checks dadosCliente on every pass. With no customer data the key list
			// stays empty, so the loop below removes every campaign.
			for(int n = 0; dadosCliente != null && n < dadosCliente.getCampanhas().size();n++){
				chavesCampanhasInt.add((ChaveCampanha)dadosCliente.getCampanhas().get(n));
			}
			vetorCampanhas = new Vector(AnalisadorCampanhas.buscaConjuntoCampanha(componente,null));
			int quant = 0;
			
			// quant advances only when a campaign is kept. A removal shifts the next element into
			// the same index, so advancing after a removal would skip that element.
			while(quant < vetorCampanhas.size()){
				campanha = (Campanha)vetorCampanhas.get(quant);
				
				chaveCampanhaBanco = new ChaveCampanha(campanha.getCodigo(),campanha.getTipo());
				// A campaign is kept only if it meets all of these: a ChaveCampanha built from its
				// code and type equals a customer key, it is a CampanhaExtensivel with conversion
				// "S", and it is type 5 or passes validaCampanhaSemCriterio. For example, a
				// matching type 3 extensible campaign with conversion "S" stays only if that
				// validation returns true.
				if(chavesCampanhasInt.contains(chaveCampanhaBanco) && ((campanha instanceof CampanhaExtensivel) && (((CampanhaExtensivel)campanha).getConversao().equals("S")))){
					if(campanha.getTipo() == 5 || ( campanha.getTipo() != 5 &&  AnalisadorCampanhas.validaCampanhaSemCriterio(campanha, componente))){
						quant++;
					}else
						vetorCampanhas.remove(quant);
				}else  {
					vetorCampanhas.remove(quant);
				}
			
			}
		}
		
		
		if(!vetorCampanhas.isEmpty()){
			String codigoEDigitoCartao = null;
			String codCartaoBand = null;
			
			if(dadosCliente != null){
				// The card code and check digit are joined into one string for the usage record;
				// without customer data, both card values stay null.
				codigoEDigitoCartao = new StringBuffer().append(dadosCliente.getCodCartao()).append(dadosCliente.getDigitoCartao()).toString();
				codCartaoBand = dadosCliente.getCodigoCartaoBand();
			}
			
			for(int i = 0; i < vetorCampanhas.size(); i++){
				Campanha campanha = (Campanha)vetorCampanhas.get(i);
				Vector mensagensTela = AnalisadorCampanhas.formataMensagemTela(campanha);
				CSIDebug.println("MicExibeCampanhasPopUp :: exibeTelaCampanhaPopUp :: Chave :: "+campanha.getChaveString());
				// Campaigns whose formatted message is null or empty are neither shown nor
				// recorded as used.
				if(mensagensTela != null && !mensagensTela.isEmpty()){
		        	TelaMensagens tela = new TelaMensagens(componente.getGerenciadorFrames().getFrame(), true, mensagensTela, componente, dadosCliente, true);
			        tela.play();
			        // Each campaign is recorded right after its screen closes, tagged with
			        // MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA.
			        ObjetoCampanha objetoCampanha = AnalisadorCampanhas.criarObjetoCampanha(campanha,codigoEDigitoCartao,codCartaoBand,MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA);
			        AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
				}
			}
		}
	}
}
