package com.fensaro.services.dal.infolote;

import com.fensaro.info.constantes.CADConfigBdInfoLote;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/** Banco de dados do cadastro de informações de lotes.
*/
public class CADBancoInfoLote extends BancoDAL {

    public CADBancoInfoLote()
        throws ExcecaoCADFatal {
        super();
    }

    public CADBancoInfoLote(
        boolean  isDiaCorrente
    )
        throws ExcecaoCADFatal {
        // The flag is handed unchanged to BancoDAL.
        super( isDiaCorrente );
    }

    /**
     * Consulta configurações em um cadastro de mensagens
     * @param descricao  - codigo para consulta. 
     * @return String - Retorna o texto correspondente ao código passado
     */
    public String getDescricaoConstante( String descricao )
        throws ExcecaoObjetoInexistente {

        // Looks up the text in CADConfigBdInfoLote; an unknown code raises
        // ExcecaoObjetoInexistente.
        return
            CADConfigBdInfoLote.getDescricao( descricao );

    }
}
