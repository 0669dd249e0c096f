package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Objeto responsável por processar as operações referentes
 * aos níveis mercadológicos.
 * Sua persistência é baseada no banco ODI.
 */
public class AcessoNivelMercadologicoODI extends AcessoGenericoODI implements IntAcessoNivelMercadologico {
    private final static String ROOT_CODIGO = "codNiveisMercadologicosBackup";
    private final static String ROOT_PRINCIPAL = "niveisMercadologicos";
    private final static String ROOT_BACKUP = "niveisMercadologicosBackup";

    /**
     * Constrói um objeto AcessoNivelMercadologico, recebendo como
     * parâmetro a referência ao objeto que gerencia o banco
     * onde serão armazenados os dados.
     * 
     * @param banco A referência ao objeto que gerencia o banco de dados.
     */
    public AcessoNivelMercadologicoODI( IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException
    {
        // The principal root is a map adapter keyed by string. The backup root is an ordered
        // string vector. Both root names are fixed constants of this class.
        super( banco,
               new OSTreeMapStringAdapter( ROOT_PRINCIPAL ),
               new StringOrderedVector( ROOT_BACKUP )
             );
    }

    /**
     * Versão sem internacionalização.
     */
    // help wrapper para ignorar internacionalização
  	private Collection buscaPorNome_wrapper(String nome)
  	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
  	{
  	    // Delegates with a null param, so names are ordered by String.compareTo.
  	    return buscaPorNome_wrapper(nome, null);
  	}

    /**
     * Versão sem internacionalização, por quantidade e início.
     */
	// help wrapper para ignorar internacionalização
    private Collection buscaPorNome_wrapper( String nome, int qtd, int inicio)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        // Delegates with a null param. The page order uses String.compareTo.
        return buscaPorNome_wrapper( nome, qtd, inicio, null);
    }

    /**
     * Versão com internacionalização, por quantidade e início.
     */
    private Collection buscaPorNome_wrapper(String nome, int qtd, int inicio,
                                            ParametrosInternacionalizacao param)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        // A failure to join the session is swallowed, and the search goes on with the current
        // session state. The same pattern repeats in the other wrappers.
        try { // wrapper para broker
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join é ignorada
        }

        // começa a busca
        OSVector vetor = (OSVector) buscaPorNome_wrapper( nome, param);
        int tamVetor = vetor.size();
        // This rejects an empty page request and a start beyond the last match. inicio equal to
        // the size is still allowed and returns one element.
        if( qtd < 1 || inicio > tamVetor)
            throw new ExcecaoCADObjetoInexistente();

        // recorta o vetor de resultado
        OSVector vetorResult = new OSVector(qtd);
        // inicio is 1-based, so element inicio sits at index inicio - 1. For example, with inicio
        // = 3, qtd = 2 and 3 matches, i = 2 and max = 4 is clamped to 3, giving one element.
        int i = inicio - 1;
        int max = inicio + qtd - 1;
        if( max > tamVetor)
            max = tamVetor;

        while( i < max)
        {
            vetorResult.addElement( vetor.elementAt(i) );
            i++;
        }
        return vetorResult;
    }

    /**
     * Versão com internacionalização.
     */
    private Collection buscaPorNome_wrapper( String nome, ParametrosInternacionalizacao param)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        try { // wrapper para broker
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join é ignorada
        }
        
        // começa a busca
        NivelMercadologico nivelAtual;
        String nomeAtual;
        String nomeAtualCA;
        String nome2;
        String nome2CA;
        String nomeCA;
        int tamVetor;
        int loop1;
        int compare;

        // No levels stored means no result, so the exception is thrown before iterating.
        int tamanho = getAdapterPrincipal().getTamanho();
        if(tamanho <= 0)
            throw new ExcecaoCADObjetoInexistente();
        OSVector vetor = new OSVector();

        Iterator iterator = getAdapterPrincipal().valores().iterator();
        while( iterator.hasNext() )
        {
            nivelAtual = (NivelMercadologico)iterator.next();
            
            nomeAtual = nivelAtual.getNome();
            nomeAtualCA = nomeAtual.toUpperCase();
            nomeCA = nome.toUpperCase();
            
            // The match is a case-insensitive prefix test. An empty nome matches every level,
            // which case 107 relies on to return all levels sorted by name. A null nome fails at
            // toUpperCase.
            if(nomeAtualCA.startsWith(nomeCA))
            {
                // verifica se vai ter que mudar ordem de elementos acessados
                tamVetor = vetor.size();
                // Only when the current transaction reports this type is each matching level
                // touched during the plain search.
                if( Transaction.current().getType() == 6 )
                {
                    nivelAtual.touch();
                }

                if(tamVetor > 0)
                {
                    // compara nomes e insere elemento na posição de busca
                    loop1 = 0;
                    while(loop1 < tamVetor)
                    {
                        nome2 = ((NivelMercadologico)vetor.elementAt(loop1)).getNome();
                        nome2CA = nome2.toUpperCase();
                        // When param is given, its comparaString sets the order. Otherwise the
                        // upper-cased names are compared by Java's String.compareTo, one UTF-16
                        // code unit at a time.
                        if(param != null)
                            compare=param.comparaString(nomeAtualCA,nome2CA);
                        else
                            compare=nomeAtualCA.compareTo(nome2CA);
                        
                        if(compare < 0)
                        {
                            vetor.insertElementAt(nivelAtual, loop1);
                            // Setting loop1 to tamVetor + 1 ends the scan after an insert. With
                            // the loop1++ below it leaves loop1 at tamVetor + 2, so the check
                            // after the loop can tell an insert happened. For example, with 3
                            // elements and an insert at position 1, loop1 ends at 5, not 3.
                            loop1 = tamVetor + 1;
                        }
                        loop1++;
                    }
                    // loop1 equals tamVetor only when the scan ran out without any compare < 0.
                    // The name then sorts after or equal to every kept name, so it goes at the
                    // end. Equal names therefore keep their iteration order.
                    if(loop1 == tamVetor)
                        vetor.addElement(nivelAtual);
                }
                else
                    vetor.addElement(nivelAtual);
            }
        }
        // An empty result is reported as ExcecaoCADObjetoInexistente, never as an empty
        // collection.
        if(vetor == null || vetor.size() == 0)
            throw new ExcecaoCADObjetoInexistente();
        return vetor;
    }

    /**
     * Versão com internacionalização, por início e quantidade, que toca os objetos encontrados.
     */
    private Collection buscaPorNomeTouch_wrapper( String nome,
    											  int inicio, int quantidade, int touch,
                                                  ParametrosInternacionalizacao param)
	                                                      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        int contElem = 0;
    	int contVet = 0;
    	verificaRoot();
        try { // wrapper para broker
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join é ignorada
        }
        
        // começa a busca
        NivelMercadologico nivelAtual;
        String nomeAtual;
        String nomeAtualCA;
        String nome2;
        String nome2CA;
        String nomeCA;
        int tamVetor;
        int loop1;
        int compare;

        int tamanho = getAdapterPrincipal().getTamanho();
        CSIDebug.println("AcessoNivelMercadologico: buscaTouch() -> elem="+ tamanho);

        if(tamanho <= 0)
            throw new ExcecaoCADObjetoInexistente();
        // Here inicio is checked against the total number of levels, not the number of matches. A
        // start past the matches therefore ends in the empty-result exception below instead.
        if ( quantidade < 1 || inicio > tamanho )
            throw new ExcecaoCADObjetoInexistente();
        
        OSVector vetor = new OSVector();

        Iterator iterator = getAdapterPrincipal().valores().iterator();
        while( iterator.hasNext() )
        {
            nivelAtual = (NivelMercadologico)iterator.next();
            
            nomeAtual = nivelAtual.getNome();
            nomeAtualCA = nomeAtual.toUpperCase();
            nomeCA = nome.toUpperCase();

            CSIDebug.println("AcessoNivelMercadologico: buscaTouch() -> valor="+nomeCA);
            CSIDebug.println("AcessoNivelMercadologico: buscaTouch() -> nome="+nomeAtualCA);

            
            CSIDebug.println("AcessoNivelMercadologico: buscaTouch() -> result="+nomeAtualCA.startsWith(nomeCA));
            if(nomeAtualCA.startsWith(nomeCA))
            {
                contElem++;
            	// Matches are counted in the adapter's iteration order. The first inicio - 1
            	// matches are skipped before sorting, so the page is cut from iteration order and
            	// only the kept elements are sorted among themselves.
            	if( inicio > contElem)
            		continue;

                tamVetor = vetor.size();

                if(tamVetor > 0)
                {
                    // compara nomes e insere elemento na posição de busca
                    loop1 = 0;
                    while(loop1 < tamVetor)
                    {
                        nome2 = ((NivelMercadologico)vetor.elementAt(loop1)).getNome();
                        nome2CA = nome2.toUpperCase();
                        if(param != null)
                            compare=param.comparaString(nomeAtualCA,nome2CA);
                        else
                            compare=nomeAtualCA.compareTo(nome2CA);
                        
                        if(compare < 0)
                        {
                            vetor.insertElementAt(nivelAtual, loop1);
                            loop1 = tamVetor + 1;
                        }
                        loop1++;
                    }
                    if(loop1 == tamVetor)
                        vetor.addElement(nivelAtual);
                }
                else
                    vetor.addElement(nivelAtual);
                
            	contVet++;

            	// Stops once quantidade elements are kept. The result holds at most quantidade
            	// levels.
            	if( quantidade <= contVet)
            		break;
            }
        }
        if(vetor == null || vetor.size() == 0)
            throw new ExcecaoCADObjetoInexistente();
        
        CSIDebug.println("AcessoNivelMercadologico: buscaTouch() -> tam vet="+vetor.size());
        // Only the returned page is touched, using the caller's touch value. This runs after
        // sorting and after the empty check.
        for( int i=0; i < vetor.size(); i++)
        {
        	NivelMercadologico objnivel = (NivelMercadologico) vetor.get(i);
        	objnivel.touch( touch);
        }
        
        return vetor;
    }

    public int getIdentificadorAcesso()
    {
        // This identifier is the first argument that qtdeMercadologicos and qtdNiveis pass to
        // inicioOperacao. The operation codes they pass match the cases in processaOperacao.
        return 102;
    }

    public String getNomeRootCodigo()
    {
        return ROOT_CODIGO;
    }

    /**
     * Dispatches an operation code to a wrapper. Array parameters are read by position, and a
     * wrong type or short array raises ClassCastException or ArrayIndexOutOfBoundsException. An
     * unknown code throws ExcecaoCADFatal.
     */
    public Object processaOperacao( int tipo, Object parametro) throws ExcecaoCAD {
        switch( tipo)
        {
            case 100:
            {
				ChaveInteira chaveNivel = (ChaveInteira) parametro;
				return new Integer( qtdeMercadologicos_wrapper( chaveNivel));
            }
            case 101:
            {
                String nome = (String) parametro;
                return buscaPorNome_wrapper(nome);
            }
            case 103:
            {
                CSIDebug.println("AcessoNivelMercadologico->processaOperacao->qte_niveis");
            	return new Integer( qtdNiveis_wrapper());
            }
            case 104:
            {
                // The parameter array is name, quantity, start. Case 108 uses the order name,
                // start, quantity, touch, param.
                String nome = (String) ((Object[])parametro)[0];
                int qtd = ((Integer)((Object[])parametro)[1]).intValue();
                int ini = ((Integer)((Object[])parametro)[2]).intValue();
                return buscaPorNome_wrapper(nome, qtd, ini);
            }
            case 105:
            {
                String nome = (String) ((Object[])parametro)[0];
                int qtd = ((Integer)((Object[])parametro)[1]).intValue();
                int ini = ((Integer)((Object[])parametro)[2]).intValue();
                ParametrosInternacionalizacao param =
                    (ParametrosInternacionalizacao)((Object[])parametro)[3];
                return buscaPorNome_wrapper(nome, qtd, ini, param);
            }
            case 106:
            {
                String nome = (String) ((Object[])parametro)[0];
                ParametrosInternacionalizacao param =
                    (ParametrosInternacionalizacao)((Object[])parametro)[1];
                return buscaPorNome_wrapper(nome, param);
            }
            case 107:
            {
                // The empty prefix matches every level, so this returns them all sorted.
                String nome = "";
                return buscaPorNome_wrapper(nome);
            }
            case 108:
            {
                String nome = (String) ((Object[])parametro)[0];
                // The order here is start before quantity, unlike cases 104 and 105.
                int ini = ((Integer)((Object[])parametro)[1]).intValue();
                int quant = ((Integer)((Object[])parametro)[2]).intValue();
                int touch = ((Integer)((Object[])parametro)[3]).intValue();
                ParametrosInternacionalizacao param =
                    (ParametrosInternacionalizacao)((Object[])parametro)[4];
                return buscaPorNomeTouch_wrapper(nome, ini, quant, touch, param);
            }
            default:
            {
                throw new ExcecaoCADFatal();
            } //  default
        } //  switch(tipo)
    } //  processaOperacao(int,Object)


    /**
     * Retorna a quantidade de Mercadologicos cadastrados, utilizando
     * a chave do NivelMercadologico pai (nulo se for o primeiro).
     * 
     * @param chave A chave do NivelMercadologico pai (nulo se for o primeiro).
     * @return A quantidade de Mercadologicos cadastrados.
     * @exception ExcecaoCADFatal Exceção fatal.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Exceção.
     */
    public int qtdeMercadologicos(ChaveInteira chave) throws ExcecaoCADFatal,
													   ExcecaoCADNaoHaTransacaoEmAndamento
    {
        Integer resultado;
        try {
            // The count is taken through the bank's operation entry with code 100, which comes
            // back as case 100 of processaOperacao. Any ExcecaoCAD is rethrown as fatal.
            resultado =
                (Integer)getBanco().inicioOperacao(
                                    102,
                                    100,
                                    chave);
        } //  fim try
        catch (ExcecaoCAD ex) {
            throw new ExcecaoCADFatal( ex);
        } //  fim catch
        return resultado.intValue();
    }

    /**
     * Retorna a quantidade de Mercadologicos cadastrados, utilizando
     * a chave do NivelMercadologico pai (nulo se for o primeiro).
     * 
     * @param chave A chave do NivelMercadologico pai (nulo se for o primeiro).
     * @return A quantidade de Mercadologicos cadastrados.
     * @exception ExcecaoCADFatal Exceção fatal.
     */
    // help do caso principal
	private int qtdeMercadologicos_wrapper(ChaveInteira chave) throws ExcecaoCADFatal
    {
        int resultado = 0;
		verificaRoot();
        try { // wrapper para broker
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join é ignorada
        }
        
        // começa a busca
        Iterator iterator = getAdapterPrincipal().valores().iterator();
        Mercadologico MercadologicoAtual;
        
        while( iterator.hasNext() )
        {
            MercadologicoAtual = (Mercadologico)iterator.next();
			// The level's key is compared with == against the given key, as written. The javadoc
			// says the key is null for the first level.
			if(MercadologicoAtual.getNivel().getChaveInteira() == chave)
				resultado++;
        } //  Iterator.hasNext()
        // The timer is set only after a successful count.
        setTimer(2);
        return( resultado );
    } //  qtdeMercadologicos_Wrapper

    /**
     * Retorna total de niveis cadastrados no sistema.
     * 
     * @return O total de niveis cadastrados no sistema.
     * @exception ExcecaoCADFatal Exceção fatal.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Exceção.
     */
    public int qtdNiveis() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        Integer resultado;
        try
        {
            // Code 103 reaches case 103, which returns the size of the principal adapter.
            resultado =
                (Integer)getBanco().inicioOperacao(
                                    102,
                                    103,
                                    null);
        } //  fim try
        catch(ExcecaoCAD ex)
        {
            throw new ExcecaoCADFatal( ex);
        }
        return resultado.intValue();
    }

    /**
     * Retorna total de niveis cadastrados no sistema.
     * 
     * @return O total de niveis cadastrados no sistema.
     * @exception ExcecaoCADFatal Exceção fatal.
     */
    // help do caso principal
	private int qtdNiveis_wrapper() throws ExcecaoCADFatal
    {
		int tamanho;
		verificaRoot();
		try { // wrapper para broker
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join é ignorada
        }

        // The total is the adapter size, including every level regardless of parent.
        tamanho = getAdapterPrincipal().getTamanho();
        setTimer(2);
        return tamanho;
    }

    /**
     * Método para iniciar adições ao index.
     */
    protected void startupIndex()
    {
    }

    /**
     * Método para tocar o objeto.
     */
    public void touchObjeto(ObjetoCadastro objetoCadastro)
    {
        ((NivelMercadologico)objetoCadastro).touch();
    }

} //  classe AcessoNivelMercadologicoODI
