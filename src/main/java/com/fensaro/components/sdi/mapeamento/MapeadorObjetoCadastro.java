package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

/**
 * Especialização de Mapeador que delega o mapeamento ao Mapeador obtido do repositório.
 * O atributo nomeClasse nesta classe corresponde ao nomeLayout.
 */
public class MapeadorObjetoCadastro extends Mapeador implements Serializable {
    /**
     * Número de série para a classe.
     */
    static final long serialVersionUID = -53133017572441910L;
    
	/**
	 * Nome da classe do objeto mapeado
	 */
	private String nomeClasse;

	/**
	 * Criador da classe.
	 * 
	 * @param nomeClasse - nome da classe.
	 */
	public MapeadorObjetoCadastro(String nomeClasse) {
		// Here nomeClasse holds a layout name used as the repository key.
		setNomeClasse(nomeClasse);
	}

	/**
	 * Procura no repositório o Mapeador correspondente ao objeto representado por esta
	 * classe, para ser entregue ao solicitante.
	 * 
	 * @param nomeDic - nomeDic.
	 * 
	 * @return Mapeador - Mapeador.
	 */
	public Mapeador buscaMapeadorNomeDic(String nomeDic) {
		Mapeador mapRetornado = null;
		Mapeador map;
		try {
			// Repository errors are only logged; the caller sees null, the same as for no match.
			map = RepositorioMapeadorImplArquivo.busca(getNomeClasse());
			if (map instanceof MapeadorObjeto) {
				// This returns the top-level child of the repository mapper, not the innermost
				// match.
				mapRetornado = ((MapeadorObjeto) map).getElementoComposicao(nomeDic);
			}
		} catch (SDIIOException e) {
			CSIDebug.println(e);
		}

		return mapRetornado;
	}

	/**
	 * Verifica se existe um mapeador correspondente a esta classe no <CODE>RepositorioMapeadorImplArquivo</CODE>.
	 * Se houver o mapeador, retorna true, se não, retorna false.
	 * 
	 * @param nomeDic - nomeDic.
	 * 
	 * @return boolean - true se o mapeador correspondente foi localizado no repositório, false se não encontrado.
	 */
	public boolean consultaMapeadorNomeDic(String nomeDic) {
		boolean existeMap = false;

		// The nomeDic argument is ignored: the answer depends only on whether the layout is
		// registered, so getElementoComposicao matches this element for any mask once the layout
		// exists.
		existeMap = RepositorioMapeadorImplArquivo.consulta(getNomeClasse());

		return existeMap;
	}

	/**
	 * Procura no repositório o Mapeador correspondente ao objeto representado por esta
	 * classe, para ser alimentado com o array campos.
	 *  
	 * @param campos - array de campos.
	 * 
	 * @return Object - objeto alimentado, ou null se o mapeador não for encontrado.
	 */
	public Object entrada(CampoArquivo[] campos) {
		Object objetoRetorno = null;
		Mapeador map;
		try {
			// The mapper is looked up on every call; if its object is already set it is reused, so
			// the instance it returns may be one used before.
			map = RepositorioMapeadorImplArquivo.busca(getNomeClasse());
			if (map != null) {
				if (map instanceof MapeadorObjeto) {
					// Non-MapeadorObjeto results leave the return null, the same as a failed
					// lookup.
					objetoRetorno = (Object) ((MapeadorObjeto) map).entrada(campos);
				}
			}
		} catch (SDIIOException e) {
			CSIDebug.println(e);
		}
		return objetoRetorno;
	}

	/**
	 * @return String - nome da classe do objeto representado por esta classe.
	 */
	public String getNomeClasse() {
		return nomeClasse;
	}

	/**
	 * Alimenta o array de detalhes com o obj informado.
	 *  
	 * @param detalhes- array DetalheSDI[].
	 * @param obj - objeto.
	 * 
	 * @return DetalheSDI[] - array alimentado.
	 */
	public DetalheSDI[] saida(DetalheSDI[] detalhes, Object obj) {
		Mapeador map;
		try {
			map = RepositorioMapeadorImplArquivo.busca(getNomeClasse());
			if (map != null) {
				if (map instanceof MapeadorObjeto) {
					// If the lookup fails, the detalhes are returned unchanged.
					detalhes = ((MapeadorObjeto) map).saida(detalhes, obj);
				}
			}
		} catch (SDIIOException e) {
			CSIDebug.println(e);
		}
		return detalhes;
	}

	/**
	 * Define o nome da classe do objeto mapeado.
	 * 
	 * @param newNomeClasse - newNomeClasse.
	 */
	public void setNomeClasse(String newNomeClasse) {
		nomeClasse = newNomeClasse;
	}
}
