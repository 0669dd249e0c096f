package com.fensaro.services.comm;

import com.fensaro.info.tiposGerais.BaseObjetos;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.files.ExcecaoArquivoInvalido;

/**
 * Esta é a classe pai dos objetos transmissíveis que contêm arquivo.
 */

public class BaseObjetosArquivo extends BaseObjetos {
	private Arquivo arquivo;



	public BaseObjetosArquivo(int pSequencialDia, String pTipoObjeto, Arquivo pArquivo) throws ExcecaoInteiroInvalido,ExcecaoStringInvalido, ExcecaoArquivoInvalido{
		super(pSequencialDia, pTipoObjeto);
		this.setArquivo(pArquivo);
	}



	public Arquivo getArquivo(){
		return(this.arquivo);
	}



	/**
	 * Muda o valor do atributo arquivo pelo parametro recebido
	 *
	 * @param pArquivo novo objeto arquivo
	 */
	public void setArquivo(Arquivo pArquivo) throws ExcecaoArquivoInvalido{
		if (pArquivo == null) throw new ExcecaoArquivoInvalido("CG04");
		this.arquivo = pArquivo;
	}





}
