package com.fensaro.services.dal.communication;

import com.fensaro.info.constantes.CADConfigBdCommunication;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Banco DAL do módulo de comunicação, que obtém as descrições das constantes
 * em CADConfigBdCommunication.
 * 
 * @see com.fensaro.info.constantes.CADConfigBdCommunication
 */
public class CADBancoComunicacao extends BancoDAL {

    /**
     * Construtor do banco DAL.
     * 
     * @throws ExcecaoCADFatal
     *             ocorre em caso da exceção CADFATAL.
     */
    public CADBancoComunicacao() throws ExcecaoCADFatal {
        super();
    }
    
    /**
     * Construtor do banco DAL.
     * 
     * @param diaCorrente
     *            valor repassado ao construtor de BancoDAL.
     * 
     * @throws ExcecaoCADFatal
     *             ocorre em caso da exceção CADFATAL.
     */
    public CADBancoComunicacao(boolean diaCorrente) throws ExcecaoCADFatal {
        // The flag is passed unchanged to BancoDAL; this class adds no handling of its own.
        super(diaCorrente);
    }


    /**
     * @param cod
     *            código da constante cuja descrição se deseja obter.
     * 
     * @see com.fensaro.info.constantes.CADConfigBdCommunication
     * 
     * @return Descrição correspondente ao código passado por parâmetro.
     * 
     * @throws ExcecaoObjetoInexistente
     *             ocorre quando não foi encontrada a constante indicada
     */
    protected String getDescricaoConstante(String cod)
            throws ExcecaoObjetoInexistente {
        // The lookup is delegated entirely to CADConfigBdCommunication, so any
        // ExcecaoObjetoInexistente comes from there, since nothing else here throws it.
        return CADConfigBdCommunication.getDescricao(cod);
    }

}
