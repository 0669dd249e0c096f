/*
 * Builds an ordered list of financial-product offers for the current sale and steps through it one
 * offer per call, keeping its progress in GerenciadorCMOS between calls. When the stored offer
 * counter is 0, it takes the ordered pfins from AnalisadorProdutoFinanceiro and picks at most one
 * of each category (portable insurance, plain guarantee, assistance, install) into a map keyed
 * "1", "2" and so on. It then stores the map and the counter. Each call that moves the counter
 * forward returns 0. When nothing was picked, or the counter has reached the map size, it resets
 * the stored state and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.produtosFinanceiros.AnalisadorProdutoFinanceiro;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 
 * Se garantia com hash nula então assume valor
 * Se Sucesso com o processo retorna proximo estado de 'tela produtos financeiros' se houver
 * Senão segue fluxo técnico então vai para fim.
 *
 */
public class MicDefineFluxoVendaPfin	extends MicroOperacao
	implements GeradorEventoTransicaoEstado {

	/**
	 *
	 */
	public int processa(	Componente componente,	EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao params) {
				
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		
		CSIDebug.println("MicDefineFluxoVendaPfin :: INICIO");
		
		
		/**
		 * Lista de constantes de PFIN para a correta exibição 
		 * dentro da tela de pfins, indiferente do PFIN ser da área de SEGURO ou GARANTIA
		 */

		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		// Codes are split on commas without trimming, so a code written with a space next to a
		// comma will not equal getTipoGarantia.
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));

		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));

		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		
		String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
		List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));

		

		/**
		 *  Quantidade de ofertas
		 */
		int indiceMaximoOferta = 3;
		
		
		/**
		 *  Obtem posição do contador
		 */
		int contadorIndiceOferta = cmos.getContadorIndiceOferta();
		
		

		/**
		 * Verifica se tem Hash setada e assume o valor
		 */
		HashMap hashOrdemPfin = new HashMap();
		// A null or empty stored map is treated the same way: a fresh map with size 0 is used.
		if (cmos.getHashOrdemPfin() != null && cmos.getHashOrdemPfin().size() > 0)
			hashOrdemPfin = cmos.getHashOrdemPfin();
		
		
		// A counter of 0 means no offer has been shown yet, so the map is built now.
		if (contadorIndiceOferta == 0) 
			{	
			Vector vetor = AnalisadorProdutoFinanceiro.getInstancia().buscaPfinsOrdenados(componente);
					
			// monta hash para ordenar as ofertas com os pfins de acordo com a ordem definida
			if (vetor != null && ! vetor.isEmpty() && vetor.size() > 0)
			{
				GarantiaComplementarExtensivel garantia = null;
				GarantiaComplementarExtensivel garantiaRemove = null;
						// Each insertion sets j to 0 before the break, and j++ brings it back to
						// 1. The loop therefore ends only after three passes in a row insert
						// nothing, so indiceMaximoOferta does not cap how many offers are picked.
						for (int j =1; j <= indiceMaximoOferta; j++) 
						{
							// The first item in vector order that fits a branch is the one taken.
							// For example, [A plain, B seguro, C plain, D assistência] gives "1"=A
							// (A and C are removed), then "2"=B, then "3"=D. Items listed only
							// under casa mobiliada or proteção mais match no branch and are never
							// picked or removed.
							for (int i = 0; i < vetor.size(); i++) 
							{
								garantia = (GarantiaComplementarExtensivel)vetor.elementAt(i);	
								CSIDebug.println("MicDefineFluxoVendaPfin :: Descrição Pfin   ::" + garantia.getDescricaoGarantia());
								CSIDebug.println("MicDefineFluxoVendaPfin :: Indice de Oferta ::" + garantia.getIndiceOferta());
								
								
								// The order of the branches sets the priority: a code found in
								// both the seguro and assistência lists is taken as seguro.
								if ((garantia instanceof GarantiaComplementarExtensivel) && ( garantia != null) && (colecaoSeguroPortateis.contains(garantia.getTipoGarantia())))	
								{
									garantiaRemove = null;
									// Keys continue from the current size, so with an empty map
									// the first pick is stored under "1".
									hashOrdemPfin.put(hashOrdemPfin.size() + 1 + "", garantia);
									CSIDebug.println("MicDefineFluxoVendaPfin :: Inserindo na Hash Seguro" );
									
									for (int n= 0; n < vetor.size(); n++) 
									{
										garantiaRemove = (GarantiaComplementarExtensivel)vetor.elementAt(n);
										if ((garantiaRemove instanceof GarantiaComplementarExtensivel) && ( garantiaRemove != null) && 
												(colecaoSeguroPortateis.contains(garantiaRemove.getTipoGarantia()))) {
											// After a removal, n = -1 makes n++ restart the scan
											// at 0, because removing an element shifts the later
											// ones left. This drops every remaining item of the
											// category, so each category appears at most once in
											// the map.
											vetor.remove(n);
											n = -1;
										}
									}
									j=j-j;
									break;
								}
								else if ((garantia instanceof GarantiaComplementarExtensivel) && ( garantia != null) && 
										!(colecaoAssistencia.contains(garantia.getTipoGarantia())) &&
										!(colecaoInstalaBem.contains(garantia.getTipoGarantia())) && 
										!(colecaoCasaMobiliada.contains(garantia.getTipoGarantia())) && 
										!(colecaoProtecaoMais.contains(garantia.getTipoGarantia())) &&
										!(colecaoSeguroPortateis.contains(garantia.getTipoGarantia())))
								{
									// This branch is the plain guarantee: a type found in none of
									// the five lists. Every remaining item with such a type is
									// removed together.
									garantiaRemove = null;
									hashOrdemPfin.put(hashOrdemPfin.size() + 1 + "", garantia);
									CSIDebug.println("MicDefineFluxoVendaPfin :: Inserindo na Hash Garantia" );
									
									for (int n= 0; n < vetor.size(); n++) 
									{
										garantiaRemove = (GarantiaComplementarExtensivel)vetor.elementAt(n);
										if ((garantiaRemove instanceof GarantiaComplementarExtensivel) && ( garantiaRemove != null) && 
												!(colecaoAssistencia.contains(garantiaRemove.getTipoGarantia())) &&
												!(colecaoInstalaBem.contains(garantiaRemove.getTipoGarantia())) && 
												!(colecaoCasaMobiliada.contains(garantiaRemove.getTipoGarantia())) && 
												!(colecaoProtecaoMais.contains(garantiaRemove.getTipoGarantia())) &&
												!(colecaoSeguroPortateis.contains(garantiaRemove.getTipoGarantia()))) {
											vetor.remove(n);
											n = -1;
										}
									}
									j=j-j;
									break;
								}
								else if ((garantia instanceof GarantiaComplementarExtensivel) && ( garantia != null) && (colecaoAssistencia.contains(garantia.getTipoGarantia())))	
								{
									garantiaRemove = null;
									hashOrdemPfin.put(hashOrdemPfin.size() + 1 + "", garantia);
									CSIDebug.println("MicDefineFluxoVendaPfin :: Inserindo na Hash Assitencia" );
									
									for (int n= 0; n < vetor.size(); n++) 
									{
										garantiaRemove = (GarantiaComplementarExtensivel)vetor.elementAt(n);
										if ((garantiaRemove instanceof GarantiaComplementarExtensivel) && ( garantiaRemove != null) && 
												(colecaoAssistencia.contains(garantiaRemove.getTipoGarantia()))) {
											vetor.remove(n);
											n = -1;
										}
									}
									j=j-j;
									break;
								}
								else if ((garantia instanceof GarantiaComplementarExtensivel) && ( garantia != null) && (colecaoInstalaBem.contains(garantia.getTipoGarantia())))	
								{
									garantiaRemove = null;
									hashOrdemPfin.put(hashOrdemPfin.size() + 1 + "", garantia);
									CSIDebug.println("MicDefineFluxoVendaPfin :: Inserindo na Hash InstalaBem" );
									
									for (int n= 0; n < vetor.size(); n++) 
									{
										garantiaRemove = (GarantiaComplementarExtensivel)vetor.elementAt(n);
										if ((garantiaRemove instanceof GarantiaComplementarExtensivel) && ( garantiaRemove != null) && 
												(colecaoInstalaBem.contains(garantiaRemove.getTipoGarantia()))) {
											vetor.remove(n);
											n = -1;
										}
									}
									j=j-j;
									break;
								}
								
							}
						}
			}
				
			// Nothing was picked, either because there are no pfins or because only unhandled
			// categories were found. Counter 0 and an empty map are stored, and 1 is returned so
			// the offers are skipped.
			if (hashOrdemPfin.size() == 0)
			{
				CSIDebug.println("MicDefineFluxoVendaPfin :: PRODUTO SEM PFIN :: FIM");
				// produto sem pfins
				contadorIndiceOferta = 0;
				
				hashOrdemPfin = new HashMap();
				
				// A failure while storing is ignored, and the result is returned anyway.
				try {			
					
					cmos.setContadorIndiceOferta(contadorIndiceOferta);
					cmos.setHashOrdemPfin(hashOrdemPfin);
						
				} catch (Exception ex)	{ }
			
				return 1;
			}
			
		} 
		else if (contadorIndiceOferta == hashOrdemPfin.size()) {
			//terminou as ofertas de pfins dentro da hash
			CSIDebug.println("MicDefineFluxoVendaPfin :: FIM DAS OFERTAS DO PFIN ");
			// This is reached when the counter equals the map size. With 3 offers, the calls after
			// the build see counters 1, 2 and 3; the next call finds 3 == 3, resets, and returns
			// 1. The stored map is set to null, so the next call starts a fresh build.
			hashOrdemPfin = new HashMap();
			contadorIndiceOferta = 0;
			try {			
				
				cmos.setContadorIndiceOferta(contadorIndiceOferta);
				cmos.setHashOrdemPfin(null);
				
			} catch (Exception ex) { }
			
			return 1;
		}

		// The counter is raised to the key of the offer to show next, so a stored 1 points to key
		// "1". If the stored counter is larger than the map size, nothing is stored and 0 is still
		// returned.
		if (contadorIndiceOferta <= hashOrdemPfin.size())
		{
			
			contadorIndiceOferta++;
			CSIDebug.println("MicDefineFluxoVendaPfin :: contadorIndiceOferta " + contadorIndiceOferta);
			try {			
				
				cmos.setContadorIndiceOferta(contadorIndiceOferta);
				cmos.setHashOrdemPfin(hashOrdemPfin);
				
			} catch (Exception ex) { }

		}
		
		
		CSIDebug.println("MicDefineFluxoVendaPfin :: RETURN DEFAULT"); 
		// 0 means an offer is pending at the stored counter; 1 above means the offers are
		// finished.
		return 0;
	}	

}
