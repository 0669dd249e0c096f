package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.HashMap;

/**
 * Classe que agrupa os detalhes de transacao de venda com produtos e pedidos
 * para que sejam gerados agrupados na montagem do detalhe.
 */
public class MapAdicionalTransacaoBCP implements IntMapeamentoComplementar {

	private String INI_GRUPO = "INI_";
	private String FIM_GRUPO = "FIM_";
	
	/**
	 * Método auxiliar que retorna o DetalheSDI correspondente ao tipo de FIM GRUPO
	 * passado como entrada.<BR> Esse detalhe é o marcador para o fim de um grupo de detalhes.
	 */	


	private DetalheSDI buscaDetalheFim(String tipo, DetalheSDI[] todosDetalhes) {
		String tipoBuscado = FIM_GRUPO + tipo;
		DetalheSDI det = buscaDetalhePorTipo(tipoBuscado, todosDetalhes);

		//Se encontrou o detalhe, removo o campo que é marcado como campo tipo
		if (det != null) {
			// The marker is copied before its type field is removed, so the shared layout
			// definition is left unchanged.
			det = new DetalheSDI(det);
			CampoArquivo[] campos = det.getListaCampo();
			//Encontrar qual é o campo Tipo e remover ele da lista de campos
			//desse detalhe
			int posicaoCampoTipo = -1;
			for (int i = 0; i < campos.length; i++) {
				CampoArquivo campo = campos[i];
				if (campo instanceof CampoTipo){
					posicaoCampoTipo = i;
					break;
				}
			}
			/*
			 * Se eu achei um CampoTipo, entao posicaoCampoTIpo deixou de ter
			 * valor -1 e eu remuevo
			 * o CampoTipo que ja encontrei nessa posicao
			 */ 
			if (posicaoCampoTipo != -1){
				det.removeCampo(posicaoCampoTipo);
			}
		}
		return det;
	}
	


	private DetalheSDI buscaDetalheInicio(String tipo, DetalheSDI[] todosDetalhes) {
		// The start marker is the detail whose type is "INI_" plus the group type, for example
		// "INI_X" for group X.
		String tipoBuscado = INI_GRUPO + tipo;
		DetalheSDI det = buscaDetalhePorTipo(tipoBuscado, todosDetalhes);
		if (det != null) {
			det = new DetalheSDI(det);
			CampoArquivo[] campos = det.getListaCampo();
			
			//Encontrar qual é o campo Tipo e remover ele da lista de campos
			//desse detalhe
			int posicaoCampoTipo = -1;
			for (int i = 0; i < campos.length; i++) {
				CampoArquivo campo = campos[i];
				if (campo instanceof CampoTipo){
					posicaoCampoTipo = i;
					break;
				}
			}
			/*
			 * Se eu achei um CampoTipo, entao posicaoCampoTIpo deixou de ter
			 * valor -1 e eu remuevo
			 * o CampoTipo que ja encontrei nessa posicao
			 */ 
			if (posicaoCampoTipo != -1){
				det.removeCampo(posicaoCampoTipo);
			}
		}
		return det;
	}

	/**
	* Método auxiliar que retorna o DetalheSDI correspondente ao tipo de detalhe
	* passado como entrada.
	*/

	private DetalheSDI buscaDetalhePorTipo(String tipoBuscado, DetalheSDI[] todosDetalhes) {
		DetalheSDI retorno = null;
		if (todosDetalhes != null) {
			for (int i = 0; i < todosDetalhes.length; i++) {
				DetalheSDI det = todosDetalhes[i];
				// Details with no type are skipped, so they can never match a marker.
				if (det.getTipo() != null){ //TODO: Ver se eh assim a forma de comparar isso...
					if (tipoBuscado.equals(det.getTipo())){
						retorno = det;
						break;
					}
				}
			}
		}
		return retorno;
	}

	/**
	 * Método que recebe o array de detalhes mapeados para um determinado pedido ou produto e
	 * uma lista com todos os detalhes (com marcadores de início e fim de detalhes), retorna
	 * um array com os detalhes mapeados de um pedido ou produto precedidos pelo detalhe INI
	 * correspondente e sucedidos pelo detalhe FIM correspondente
	 * @param mapeados (DetalheSDI[]) array com os detalhes mapeados para um determinado objeto
	 * @param objetoMapeado o objeto mapeado
	 * @param todosDetalhes (DetalheSDI[]) array com todos os detalhes sdi
	 * @return DetalheSDI[] array com os detalhes mapeados do objeto precedidos e sucedidos pelos
	 * seus marcadores.
	 */
	public DetalheSDI[] complementaMapeamento(DetalheSDI[] mapeados, Object objetoMapeado, DetalheSDI[] todosDetalhes) {
		CSIDebug.println("MapAdicionalTransVendaComPedidoBCP::complementaMapeamento - INICIO");
		CSIDebug.println("MapAdicionalTransVendaComPedidoBCP::complementaMapeamento - mapeados = " + mapeados);
		DetalheSDI[] dets = mapeados;
		/*
		 * Cria e usa estruturas de dados para mapear o agrupamento
		 * dos Tipos de Detalhes em uma determinada ordem.
		 * Usei-as devido a dificuldades de ser associativo com
		 * arrays
		 */
		HashMap mapGrupos = new HashMap();
		CSIVector detalhesChave = new CSIVector();
		CSIVector detalhesObjeto = new CSIVector();
		if (mapeados != null) {
			for (int i = 0; i < mapeados.length; i++) {
				DetalheSDI det = mapeados[i];
				//Extrair o Tipo
				String idDetalhe = null;
				// Details are grouped by type; when a detail has no type, its external name is
				// used as the grouping key.
				if (det.getTipo() != null){
					idDetalhe = det.getTipo();
				}else{
					idDetalhe = det.getNomeExterno();
				}
				CSIVector grupo;
				if (detalhesChave.contains(idDetalhe)){
					grupo = (CSIVector)detalhesObjeto.get(detalhesChave.indexOf(idDetalhe));
				}else{
					grupo = new CSIVector();
					detalhesChave.add(idDetalhe);
					detalhesObjeto.add(grupo);
				}
				grupo.add(det);
			}
			CSIVector detalhesReordenados = new CSIVector();
			// Groups come out in order of first appearance, and each one is wrapped by its
			// INI_/FIM_ marker when such a marker exists. For example, A1 B1 A2 becomes INI_A A1
			// A2 FIM_A INI_B B1 FIM_B.
			for (int count = 0; count < detalhesObjeto.size(); count++) {
				//Pegando a posicao count
				String tipo = (String)detalhesChave.get(count);
				DetalheSDI inicio = buscaDetalheInicio(tipo, todosDetalhes);
				DetalheSDI fim = buscaDetalheFim(tipo, todosDetalhes);
				if (inicio != null){
					detalhesReordenados.add(inicio);
				}
				CSIVector grupo = (CSIVector)detalhesObjeto.get(detalhesChave.indexOf(tipo));
				for (int i = 0; i < grupo.size(); i++) {
					detalhesReordenados.add(grupo.get(i));
				}
				if (fim != null){
					detalhesReordenados.add(fim);
				}
			}
			//Copia os detalhes reordenados para o array de retorno
			dets = new DetalheSDI[detalhesReordenados.size()];
			for (int i = 0; i < detalhesReordenados.size(); i++){
				dets[i] = (DetalheSDI) detalhesReordenados.get(i);
			}
		}
		CSIDebug.println("MapAdicionalTransVendaComPedidoBCP::agrupaDetalhes - FIM");
		// If mapeados is null, null is returned unchanged.
		return dets;
	}
}
