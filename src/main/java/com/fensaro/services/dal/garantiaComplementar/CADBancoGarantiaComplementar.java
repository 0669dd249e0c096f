package com.fensaro.services.dal.garantiaComplementar;

import com.fensaro.info.constantes.CADConfigBdGarantiaComplementar;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * <p>Implementação do acesso ao banco de dados através dos cadastros do ODI.</p>
 */
public class CADBancoGarantiaComplementar extends BancoDAL {
	
	//--------------------------------------------------------------------
	//	Métodos
	//--------------------------------------------------------------------

	/**
	 * <p>Construtor da classe.</p>
	 * @exception	ExcecaoCADFatal
	 */
	public CADBancoGarantiaComplementar() throws ExcecaoCADFatal {
		// Uses the superclass default settings for the connection.
		super();
	}

	/**
	 * <p>Construtor da classe.</p>
	 * @exception	ExcecaoCADFatal
	 * @param		in_diaCorrente	Indica se a conexão deverá ser iniciada para a data corrente.
	 */
	public CADBancoGarantiaComplementar(boolean in_diaCorrente) throws ExcecaoCADFatal {
		// Passes through whether the connection starts for the current date.
		super(in_diaCorrente);
	}
	
   	/**
	 * <p>Construtor da classe.</p>
	 * @param		in_diretorio	Parâmetro define o nome interno do diretório responsável pelo cadastro.
	 * @param		in_arquivo		Arquivo repassado ao banco de dados.
	 * @exception	ExcecaoCADFatal
	 */   
    public CADBancoGarantiaComplementar(String in_diretorio, String in_arquivo) throws ExcecaoCADFatal {
		// The first superclass argument is always null here; only directory and file vary.
		super(null, in_diretorio, in_arquivo);
    }

	/**
	 * Procura a descrição de uma determinada mensagem.
	 * @param	in_msg  Mensagem a ser traduzida.
	 * @return  Descrição da mesagem.
	 */
	public String getDescricaoConstante(String in_msg) throws ExcecaoObjetoInexistente {
		// Descriptions come from the complementary guarantee constant table.
		return CADConfigBdGarantiaComplementar.getDescricao(in_msg);
	}
}
