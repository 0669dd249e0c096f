package com.fensaro.info.moeda;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.moedas.IntRepositorioMoeda;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Singleton that reads currency data through the repository from FabricaDALGeral and runs
 * identifier allocation in a transaction from FabricaDALEP.
 */
public class BuscadorDadosMoeda {

    private IntBancoEP bancoEP;
    private IntRepositorioMoeda repMoedas;
    private Throwable exInic;

    private static BuscadorDadosMoeda myInstance;

    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

    /**
     * A failure here is not thrown. It is stored in exInic, and every public method later reports
     * it as ExcecaoErroCAD "MMOE05" with exInic as the cause.
     */
    private BuscadorDadosMoeda() {
        try {
            bancoEP = FabricaDALEP.getBancoEP();
            repMoedas = FabricaDALGeral.getCadastroMoeda();
        } catch (Exception e1) {
            // If the first factory call fails, both fields stay null. If only the second fails,
            // bancoEP is set but repMoedas is null, so every method still rejects calls.
            exInic = e1;
        }

    }

    /**
     * Obtem os dados de uma moeda.
     * 
     * @param codigo - Codigo da moeda
     * @param sessao - Sessao do usuário
     *  
     * @return Busca os dados da moeda 
     * 
     * @exception ExcecaoObjetoInexistente
     *                Levantada pelo componente caso a moeda não seja encontrada.
     * @exception ExcecaoErroCAD
     *                Levantada pelo componente caso ocorra algum erro de acesso ao
     *                banco de dados.
     */    
    public DadosMoeda buscaDadosMoeda(String codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        // The cast assumes getDados on a found Moeda returns a DadosMoeda. A missing code surfaces
        // as ExcecaoObjetoInexistente from buscaMoeda.
        return (DadosMoeda) buscaMoeda(new ChaveString(codigo),sessao).getDados();
    }
    
    /**
     * Obtem a descricao de uma moeda.
     * 
     * @param chave - Codigo da moeda
     * @param sessao - Sessao do usuário
     *  
     * @return Busca a descricao da moeda 
     * 
     * @exception ExcecaoObjetoInexistente
     *                Levantada pelo componente caso a moeda não seja encontrada.
     * @exception ExcecaoErroCAD
     *                Levantada pelo componente caso ocorra algum erro de acesso ao
     *                banco de dados.
     */    
    public String buscaDescricaoMoeda(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        return buscaMoeda(new ChaveString(chave),sessao).getDescricao(); 
    }


    /**
     * Returns only objects that are a Moeda. Any other result from the repository, null included,
     * becomes ExcecaoObjetoInexistente, so callers never receive null here.
     */
    public Moeda buscaMoeda(ChaveString codigo, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {

        Object obj;
        
        // Guard shared by all lookups: a failed construction turns every call into ExcecaoErroCAD
        // instead of a NullPointerException.
        if (repMoedas == null){
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05", exInic));
        }
        
        obj = repMoedas.busca(codigo);
        
        if (obj instanceof Moeda){
            return (Moeda) obj;    
        } 
        
        throw new ExcecaoObjetoInexistente();

    }

    /**
     * Obtem todas as moedas, com codigo e descricao
     *  
     * @return ResultQuery com uma linha por moeda
     * 
     * @exception ExcecaoErroCAD
     *                Levantada pelo componente caso ocorra algum erro de acesso ao
     *                banco de dados.
     */
    public ResultQuery buscaMoedas(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
        
        ResultQuery resposta;
        Collection respostaBusca;
        
        if (repMoedas == null){
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05", exInic));
        }
        resposta = new ResultQuery();
      
        try {
            respostaBusca = repMoedas.busca();
            for (Iterator i = respostaBusca.iterator(); i.hasNext();){
                QueryLine linha = new QueryLine();
                // Each element must be a Moeda and also a MoedaSimples, because the code column
                // needs getCodigo. Any other type throws ClassCastException, which this method
                // does not catch.
                Moeda moeda = (Moeda) i.next();
                DadoString ds = new DadoString();
                ds.setValor(((MoedaSimples) moeda).getCodigo());
                linha.adicionaColuna(ds);
                ds = new DadoString();
                ds.setValor(moeda.getDescricao());
                linha.adicionaColuna(ds);
                resposta.adicionaLinha(linha);                
            }
            
            // Column layout: the code column is 20 wide and the name column is 80 wide. Headers
            // are localized with the caller's locale, so parametrosInt must not be null.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao pf = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
            fila.incluiParametros(pf);
            pf = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);
            fila.incluiParametros(pf);           
            resposta.setFilaParametrosFormatacao(fila);
            
        } catch (ExcecaoObjetoInexistente e){
            resposta = new ResultQuery();
            try{
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao pf = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
                fila.incluiParametros(pf);
                pf = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);
                fila.incluiParametros(pf);           
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception ex){
                
            }
        } catch (ExcecaoDadoInvalido e){
            resposta = new ResultQuery();
            try{
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao pf = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
                fila.incluiParametros(pf);
                pf = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);
                fila.incluiParametros(pf);           
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception ex){
                
            }
        }
        return resposta;
    }

    /**
     * Busca moedas pelo nome
     * 
     * @param parametros
     *            deve conter apenas 1 parametro do tipo string contendo o nome
     *            da moeda
     * @return ResultQuery com uma linha por moeda encontrada
     * @exception ExcecaoErroCAD
     *                Levantada pelo componente caso ocorra algum erro de acesso ao
     *                banco de dados.
     */

    public ResultQuery buscaMoedasPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

        ResultQuery resposta;
        Collection respostaBusca;
        String val = "";
        
        if (repMoedas == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05", exInic));
        }

        // Only the first element is read; any further elements are ignored.
        if (parametros.size() >= 1){
            
            if(!(parametros.elementAt(0) instanceof String)){
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);

        }
        resposta = new ResultQuery();

        try {
            respostaBusca = repMoedas.buscaPorNome(val);
            for (Iterator i = respostaBusca.iterator(); i.hasNext();) {
                QueryLine linha = new QueryLine();
                Moeda moeda = (Moeda) i.next();
                DadoString ds = new DadoString();
                ds.setValor(((MoedaSimples) moeda).getCodigo());
                linha.adicionaColuna(ds);
                ds = new DadoString();
                ds.setValor(moeda.getDescricao());
                linha.adicionaColuna(ds);
                resposta.adicionaLinha(linha);
            }
            
            // Same two-column header layout as buscaMoedas; the two must stay in step for clients
            // sharing the display.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao pf = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
            fila.incluiParametros(pf);
            pf = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);
            fila.incluiParametros(pf);           
            resposta.setFilaParametrosFormatacao(fila);
            
        } catch (ExcecaoObjetoInexistente e) {
            resposta = new ResultQuery();
            try{
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao pf = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
                fila.incluiParametros(pf);
                pf = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);
                fila.incluiParametros(pf);           
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception ex){
                
            }
        } catch (ExcecaoDadoInvalido e) {
            resposta = new ResultQuery();
            try{
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao pf = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
                fila.incluiParametros(pf);
                pf = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);
                fila.incluiParametros(pf);           
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception ex){
                
            }

        }
        return resposta;

    }

    /**
     * Consulta a existencia de uma moeda
     * 
     * @param chave
     *            Chave da moeda
     * @return Verdadeiro caso a moeda exista, falso caso não exista.
     * 
     * @exception ExcecaoErroCAD
     *                Levantada pelo componente caso ocorra algum erro de acesso ao
     *                banco de dados.
     */
    public boolean consultaMoeda(ChaveString chave) throws ExcecaoErroCAD{
        if (repMoedas == null){
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05", exInic));
        }
        
        return repMoedas.consulta(chave);
    }

    /**
     * Consulta a existencia de uma moeda
     * 
     * @param chave
     *            Código da moeda
     * @return Verdadeiro caso a moeda exista, falso caso não exista.
     * 
     * @exception ExcecaoErroCAD
     *                Levantada pelo componente caso ocorra algum erro de acesso ao
     *                banco de dados.
     */
    public boolean consultaMoeda(String chave) throws ExcecaoErroCAD{
        return consultaMoeda(new ChaveString(chave));
    }

    /**
     * Obtem um novo identificador de moedas, que serve como 
     * uma chave de acesso para a tabela.
     *  
     * @return Retorna o n. do identificador a ser usado como chave de acesso
     * 
     * @exception ExcecaoErroCAD
     *                Levantada pelo componente caso ocorra algum erro de acesso ao
     *                banco de dados.
     */
    public String getIdentificadorMoedas() throws ExcecaoErroCAD{
        
        String idfMoeda = "";
        // Tracks whether beginTransaction succeeded, so a rollback is attempted only after a
        // transaction was actually opened.
        boolean emTransacao = false;
        
        // Both DAL objects are required here, unlike the lookups, which need only repMoedas.
        if (repMoedas == null || bancoEP == null){
            throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05", exInic));
        }
        
        try{
            bancoEP.beginTransaction(7);
            emTransacao = true;
            idfMoeda = repMoedas.getIdentificador();
            bancoEP.commitTransaction();
            emTransacao = false;
            return idfMoeda;
        } catch (ExcecaoErroCAD excecaoCAD) {
            excecaoCAD.printStackTrace();
            if (emTransacao)
                bancoEP.rollbackTransaction();
            throw excecaoCAD;
        } catch (ExcecaoLocal excecaoLocal) {
            excecaoLocal.printStackTrace();
            if (emTransacao)
                bancoEP.rollbackTransaction();
            throw new ExcecaoErroCAD(excecaoLocal);
        } catch (Throwable erro) {
            erro.printStackTrace();
            if (emTransacao)
                bancoEP.rollbackTransaction();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
        }
        
    }


    /**
     * Synchronized so concurrent first calls create a single instance. A failed construction is
     * cached too and is never retried.
     */
    public synchronized static BuscadorDadosMoeda getMyInstance(){

        if (myInstance == null) {
            myInstance = new BuscadorDadosMoeda();
        }
        return myInstance;
      
    }
    
}
