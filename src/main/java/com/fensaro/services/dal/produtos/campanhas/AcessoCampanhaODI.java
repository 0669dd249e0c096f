package com.fensaro.services.dal.produtos.campanhas;

import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;

/**
 * Esta classe tem a finalidade de manipular os objetos Campanha no banco de 
 * dados ODI. As operações disponíveis são: busca por descricao, busca 
 * paginada por descricao e busca por dados da venda.
 */

public class AcessoCampanhaODI extends AcessoGenericoODI implements IntAcessoCampanha {

    /** O nome do root principal de Campanhas */
    private static final String ROOT_PRINCIPAL = "campanha";
    private static final String ROOT_CODIGO = "codCampanha";
    private static final String ROOT_BACKUP = "campanhaBkp";

    /** As String dos índices para pesquisa */
    private static final String INDICE_DESCRICAO = "getDescricaoUperCaseIndex()";
    private static final String INDICE_HABILT_PERIODO_INICIO = "getHabilitadaInicioPeriodoIndex()";
    private static final String INDICE_HABILT_PERIODO_FIM = "getHabilitadaFimPeriodoIndex()";

    /** Tipo de transação somente leitura */
    private static final int TIPO_TRANSACAO_SOMENTE_LEITURA = 6;

    static Class classeCampanha;

    /**
     * Construtor que registra os roots de campanhas no sistema.
     *
     * @param objBanco IntAcessoBancoODI
     * @throws ExcecaoCADFatal
     * @throws RemoteException
     * @throws ClassNotFoundException
     */
    public AcessoCampanhaODI(IntAcessoBancoODI objBanco) throws ExcecaoCADFatal, RemoteException, ClassNotFoundException {
        // The primary root indexes campaigns by key string, uppercase description, and enabled
        // start and end of period. The date search depends on the last two indexes.
        super(
            objBanco,
            new OSTreeSetAdapter(
                ROOT_PRINCIPAL,
                carregaClasseCampanha(),
                new IndiceDAL[] {
                    new IndiceDAL("getChaveString()", true, false),
                    new IndiceDAL(INDICE_DESCRICAO, true, true),
                    new IndiceDAL(INDICE_HABILT_PERIODO_INICIO, true, true),
                    new IndiceDAL(INDICE_HABILT_PERIODO_FIM, true, true) }),
            new StringOrderedVector(ROOT_BACKUP));
    }

    /**
     * The Campanha class is loaded once and cached in a static field. A failed lookup becomes
     * NoClassDefFoundError because the construction path cannot recover from it.
     */
    private static Class carregaClasseCampanha() {
        Class classe = classeCampanha;
        if (classe == null) {
            try {
                classe = Class.forName("com.fensaro.info.campanhas.Campanha");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeCampanha = classe;
        }
        return classe;
    }
    
    /**
    * Retorna todas campanhas do banco de dados
    */
    protected java.util.Collection busca_wrapper()
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        java.util.Collection retorno;
        verificaRoot();
		// Joining the session may fail with ObjectStoreException, which is ignored so the search
		// goes on in the current state.
		try {
			getSessao().join();
		} catch (ObjectStoreException non) {
		}

        System.out.println("AcessoCampanhaODI::chamando o buscaPorDescricao_wrapper"); 
		retorno =
			new java.util.ArrayList(buscaPorDescricao_wrapper(""));

        // The full list is obtained by searching with an empty prefix. Results are deep-fetched
        // only when the current transaction is read-only.
        if (Transaction.current().getType() == TIPO_TRANSACAO_SOMENTE_LEITURA)
            for (int i=0; i < retorno.size(); i++)
                touchObjeto((ObjetoCadastro)(((java.util.ArrayList)retorno).get(i)));
                
        return retorno;
    }

	/**
	 * Este método retorna um conjunto de campanhas que obdecem às regras:
	 * Se o estado da campanha está habilitado; Se a data informada está
	 * compreendida no período válido da campanha; Se o dia é válido para a
	 * campanha; Se a campanha vale na loja; Se a hora informada obedece ao
	 * horário da campanha e se a venda pode acionar a campanha.
	 * @param dataCampanha Data do dia atual
	 * @param horaCampanha Hora atual
	 * @param codLoja Código da loja
	 * @param conjEventoTrans Eventos da transação de venda
	 * @return java.util.Collection conjunto de campanhas disponíveis para o momento.
	 */
	private java.util.Collection buscaCampanhas_wrapper(
		com.fensaro.info.datas.Data dataCampanha,
		com.fensaro.info.datas.Hora horaCampanha,
		String codLoja,
		com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao conjEventoTrans)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		java.util.Collection campanhasRetorno = new java.util.ArrayList();

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException non) {
		}

		// Any null argument is reported as a missing object, not as an argument error.
		if (dataCampanha == null
			|| horaCampanha == null
			|| codLoja == null
			|| conjEventoTrans == null)
			throw new ExcecaoCADObjetoInexistente();

		IntRootAdapter adapterPrincipal = getAdapterPrincipal();

		StringBuffer compEntreIndices = new StringBuffer();
		// The range key is built as the text "true-" plus the date, so it is compared against the
		// enabled-start and enabled-end indexes as a string. Only enabled campaigns whose period
		// contains the date fall inside the range.
		compEntreIndices.append(true);
		compEntreIndices.append("-");
		compEntreIndices.append(dataCampanha.dataToString());

		String query =
			new StringBuffer(INDICE_HABILT_PERIODO_INICIO)
				.append(" <= \"")
				.append(compEntreIndices)
				.append("\" & ")
				.append(INDICE_HABILT_PERIODO_FIM)
				.append(" >= \"")
				.append(compEntreIndices)
				.append("\"")
				.toString();

        java.util.ArrayList campanhasList = null;
        try {
            campanhasList =
                    new java.util.ArrayList(
                            adapterPrincipal.selectQuery(Class.forName("com.fensaro.info.campanhas.Campanha"), query));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

		// An empty date match throws at once, before the per-campaign filters run.
		if (campanhasList.isEmpty())
			throw new ExcecaoCADObjetoInexistente();

		java.util.Iterator itCampanhas = campanhasList.iterator();
		Campanha campanhaTemp;
		// The transaction type is read once, before the loop, and only read-only transactions have
		// their kept campaigns fetched in full.
		boolean isReadOnly = (Transaction.current().getType() == TIPO_TRANSACAO_SOMENTE_LEITURA);

		while (itCampanhas.hasNext()) {
			campanhaTemp = (Campanha) itCampanhas.next();
			// The index query only narrows by date. Day, store, hour and sale eligibility are
			// checked here on each candidate, and all conditions must hold for it to be kept.
			if (campanhaTemp.isDiaValido(dataCampanha)
				&& (campanhaTemp.isNaLoja(codLoja))
				&& (campanhaTemp.getHoraInicio().depois(horaCampanha)
					|| campanhaTemp.getHoraInicio().equals(horaCampanha))
				&& (campanhaTemp.getHoraFim().antes(horaCampanha)
					|| campanhaTemp.getHoraFim().equals(horaCampanha))
				&& AnalisadorCampanhas.vendaPodeAcionarCampanha(campanhaTemp, conjEventoTrans)) {
				if (isReadOnly)
					touchObjeto(campanhaTemp);
				campanhasRetorno.add(campanhaTemp);
			}
		}

        // Date matches that fail every later check also end in ExcecaoCADObjetoInexistente, the
        // same as no date match at all.
        if (campanhasRetorno.isEmpty())
            throw new ExcecaoCADObjetoInexistente();

		return campanhasRetorno;
	}

	/**
	* Retorna todas campanhas cuja descrição comece com o trecho especificado. O
	* conjunto retornado está ordenado por descrição.
	* @param descricao o trecho da descrição
	* @return java.util.Collection de objetos do tipo Campanha
	* @throws ExcecaoCAD
	*/
	private java.util.Collection buscaPorDescricao_wrapper(String descricao)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		java.util.ArrayList campanhasRetorno = null;

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException non) {
		}

		if (descricao == null)
			throw new ExcecaoCADObjetoInexistente();

		campanhasRetorno =
			new java.util.ArrayList(
				buscaPorDescricaoAuxSemTouch_wrapper(descricao));

		// The helper leaves its results unfetched, so each public search deep-fetches only what it
		// returns. The paged search fetches just the page.
		if (Transaction.current().getType() == TIPO_TRANSACAO_SOMENTE_LEITURA)
			for (int i = 0; i < campanhasRetorno.size(); i++)
				touchObjeto((Campanha) campanhasRetorno.get(i));
		return campanhasRetorno;
	}

	/**
	* Método que faz uma busca paginada pelo início de uma descrição de
	* campanha.
	* @param descricao É a descrição que sera utilizada para a pesquisa.
	* @param qtde Quantidade de objetos que serão retornados.
	* @param pagina É a página que será retornada para a seqüência de busca
	* @return java.util.Collection de objetos do tipo Campanha da página pedida
	*/
	private java.util.Collection buscaPorDescricao_wrapper(
		String descricao,
		int qtde,
		int pagina)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException non) {
		}

		// A page size or page number below 1 is treated as a missing object.
		if (descricao == null || qtde < 1 || pagina < 1)
			throw new ExcecaoCADObjetoInexistente();

		java.util.ArrayList campanhasRetorno = new java.util.ArrayList();
		java.util.Iterator itCampanhas = null;
		int indice = 0;
		boolean acabou = false;
		int inicio = 0;
		int fim = 0;

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException non) {
		}

		if (descricao == null)
			throw new ExcecaoCADObjetoInexistente();

		itCampanhas =
			buscaPorDescricaoAuxSemTouch_wrapper(descricao).iterator();

		// Pages count from 1 and the end bound is exclusive: with qtde 30 and pagina 4, inicio is
		// 90 and fim is 120, so indexes 90 to 119 are returned.
		inicio = ((pagina - 1) * qtde);
		fim = (inicio + qtde);
		// Internamente a funcao comeca em zero. Ex. para uma quantidade de 30 objetos retornados
		// e quero obter os objs da 4 pagina, entao os defino como:
		// inicio = 3 * 30 = 90
		// fim    = 90 + 30 = 120
		// mas aqui comeco a contar em um. Nesse caso a pagina 4 seria definida como sendo:
		// inicio   = (4-1)*30         = 90
		// fim      = (inicio + 30)    = 120
		// Repara que o fim nao conta, obtendo os objs de 90 ate 119, que na real, e' a pagina 4 !

		while (!acabou && itCampanhas.hasNext()) {
			// Items before inicio must still be consumed with next() so that indice stays equal to
			// the iterator position.
			if (indice >= inicio && indice < fim) // (indice >= 90) && (indice <  120)
				campanhasRetorno.add((Campanha) itCampanhas.next());
			else {
				itCampanhas.next(); // Pula este...
				// The loop stops at the first item at or beyond fim, which avoids walking the rest
				// of the descriptions once the page is full.
				if (indice >= fim)
					acabou = true;
			}
			indice++;
		}

		// A page past the end of the results is reported as a missing object, not as an empty
		// collection.
		if (campanhasRetorno.isEmpty())
			throw new ExcecaoCADObjetoInexistente();

		if (Transaction.current().getType() == TIPO_TRANSACAO_SOMENTE_LEITURA)
			for (int i = 0; i < campanhasRetorno.size(); i++)
				touchObjeto((Campanha) campanhasRetorno.get(i));
		return campanhasRetorno;

	}

	private java.util.Collection buscaPorDescricaoAuxSemTouch_wrapper(String descricao)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		java.util.Collection campanhasRetorno = new java.util.ArrayList();

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException non) {
		}

		if (descricao == null)
			throw new ExcecaoCADObjetoInexistente();

		IntRootAdapter adapterPrincipal = getAdapterPrincipal();
		IntIteratorDAL itCampanhas;
        try {
            itCampanhas =
                adapterPrincipal.getIteratorOrdenadoComecandoCom(
                    Class.forName("com.fensaro.info.campanhas.Campanha"),
                    INDICE_DESCRICAO,
                    descricao.toUpperCase());
        } catch (ClassNotFoundException e1) {
            throw new NoClassDefFoundError(e1.getMessage());
        }

		// An empty iterator throws here, so callers never receive an empty collection from this
		// helper.
		if (!itCampanhas.temProximo())
			throw new ExcecaoCADObjetoInexistente();

		while (itCampanhas.temProximo())
			campanhasRetorno.add(itCampanhas.proximo());

		return campanhasRetorno;
	}

    public int getIdentificadorAcesso() {
        return 118;
    }

    public String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    /**
     * Operation 100 expects a String. Operation 101 expects {String, Integer, Integer}. Operation
     * 102 expects {Data, Hora, String, ConjuntoEventoTransacao}. Any other code throws
     * ExcecaoCADFatal, and a wrong parameter shape fails with ClassCastException.
     */
    public Object processaOperacao(int operacao, Object parametro)
            throws ExcecaoCAD {
    	Object[] param = null;
        Object retorno = null;
        
        switch (operacao) {

                // Busca todos os objetos de Campanha cujas descrições iniciem com a específicada
                case 100 :
                    {
                        String descricao = (String) parametro;
                        retorno = buscaPorDescricao_wrapper(descricao);
                    }
                    break;
                    // Busca paginada de acordo com a descrição específicada
                case 101 :
                    {
                    	param = (Object[]) parametro;
                        String descricao = (String) param[0];
                        int tamPagina = ((Integer) param[1]).intValue();
                        int pagina = ((Integer) param[2]).intValue();
                        retorno =
                            buscaPorDescricao_wrapper(descricao, tamPagina, pagina);
                    }
                    break;
                    // Busca campanhas pelas informações específicadas
                case 102 :
                    {
                    	param = (Object[]) parametro;
                        com.fensaro.info.datas.Data dataCampanha = (com.fensaro.info.datas.Data) param[0];
                        com.fensaro.info.datas.Hora horaCampanha = (com.fensaro.info.datas.Hora) param[1];
                        String codLoja = (String) param[2];
                        com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao conjEventoTrans =
                            (com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao) param[3];
                            
                        retorno =
                            buscaCampanhas_wrapper(
                                dataCampanha,
                                horaCampanha,
                                codLoja,
                                conjEventoTrans);
                    }
                    break;
                default :
                    {
                        throw new ExcecaoCADFatal();
                    }
            }
        return retorno;
    }

    /**
     * Every Throwable from the deep fetch, including errors, is wrapped as ExcecaoCADFatal with
     * code DAL25.
     */
    public void touchObjeto(ObjetoCadastro objetoCadastro)
        throws ExcecaoCADFatal {
        try {
            com.odi.ObjectStore.deepFetch(objetoCadastro);
        } catch (Throwable t) {
            throw new ExcecaoCADFatal("DAL25", t);
        }
    }

}
