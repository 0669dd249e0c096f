/*
 * Maintains fiscal figure records. Each operation requires a DadosFiguraFiscal, keys it by a
 * ChaveString of its code, and delegates to a figure repository from FabricaDALGeral. Inserts and
 * updates first build a FiguraFiscal with the singleton MontadorValidadorFiguraFiscal. An update
 * can check the stored version before writing and stores the next version number. Repository
 * errors caused by referential integrity reach callers as ExcecaoDadoInvalido with that cause's
 * code, and other ExcecaoErroCAD are rethrown.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosFiguraFiscal extends ManutencaoDadosGerais{
    
    /**
     * Runs as a field initializer before the constructor body, so a failure here is not wrapped in
     * the constructor's ExcecaoCADFatal.
     */
    private MontadorValidadorFiguraFiscal montador = MontadorValidadorFiguraFiscal.getMyInstance();
    private IntRepositorioFiguraFiscal repositorio;
    
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        return null;
    }
    
    /**
     * When checaVersao is true, the caller's version must match the stored one before anything is
     * written. When it is false, the check is skipped and the object is saved whatever its
     * version.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if(dado == null || !(dado instanceof DadosFiguraFiscal)){
            throw new ExcecaoDadoInvalido("TG40","DadosFiguraFiscal",null);           
        } 
        
        DadosFiguraFiscal dados = (DadosFiguraFiscal)dado;
        Chave chave = getChave(dados);              
                                
        try{
            //Checa se tem versao atualizada (concorrencia, o registro deve nao ter sido alterado por outro usuario)
            if (checaVersao && !repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(),chave)) {
                // Raised before assembly or writing, so a stale edit changes nothing in the
                // repository.
                throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
            }
        }catch (ExcecaoCADFatal e) { 
            // Fatal errors from the version lookup are rewrapped as the declared ExcecaoErroCAD.
            throw new ExcecaoErroCAD(e); 
        }
            
        //Montar o objeto
        FiguraFiscal objeto = montador.montaFiguraFiscal(dados);
        // The version goes up by one over the assembled object's number, e.g. 5 is stored as 6.
        objeto.setNumeroVersao(objeto.getNumeroVersao()+ 1);
        
        try{
            //Atualiza o Objeto no Repositorio de Figura Fiscal
            repositorio.atualiza(objeto);        
        
        }catch (ExcecaoErroCAD e) {
            // Only a referential integrity cause is turned into a data error using the cause's
            // code; all other repository errors propagate unchanged.
            if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
                throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
            else
                throw e;
        }
    }
    
    public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        if(dado == null || !(dado instanceof DadosFiguraFiscal)){
            throw new ExcecaoDadoInvalido("TG40","DadosFiguraFiscal",null);           
        } 
        
        Chave chave = getChave(dado);
    
        // True when the repository finds a figure with this code.
        return repositorio.consulta(chave);     
    }
    
    /**
     * Deletes by code alone; no other field of the data is read.
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if(dado == null || !(dado instanceof DadosFiguraFiscal)){
            throw new ExcecaoDadoInvalido("TG40","DadosFiguraFiscal",null);           
        } 
        
        Chave chave = getChave(dado);
        
        try{
            repositorio.exclui(chave);      
        }catch(ExcecaoIntegridadeReferencial e){
            // The repository's integrity error is replaced by a new ExcecaoIntegridadeReferencial
            // built only from its message.
            throw new ExcecaoIntegridadeReferencial(e.getMessage());
        }
    }
    
    /**
     * Any failure casting or reading the code, including a null code, becomes ExcecaoDadoInvalido
     * wrapping an ExcecaoLocal around the cause.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        try {
            DadosFiguraFiscal dados = (DadosFiguraFiscal)dado;
            return new ChaveString(dados.getCodigo().getValor());
        } catch (Exception e) {
            throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
        }
    }
    
    /**
     * Assembles and inserts a new figure. An existing key surfaces as ExcecaoObjetoJaExistente
     * from the repository.
     */
    public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        if(dado == null || !(dado instanceof DadosFiguraFiscal)){
            throw new ExcecaoDadoInvalido("TG40","DadosFiguraFiscal",null);           
        } 
        
        DadosFiguraFiscal dados = (DadosFiguraFiscal)dado;
        
        FiguraFiscal objeto = montador.montaFiguraFiscal(dados);
            
        try{
            // Inclui o Objeto no Repositorio de Figura Fiscal
            repositorio.inclui(objeto);       
            
        }catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
                throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
            else
                throw e;
        }
    }
    
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        return null;
    }
    
    /**
     * Manual run: reads figure "101" in one committed transaction, then inserts its data in a
     * second transaction that is rolled back on any exception.
     */
    public static void main (String[] args) throws Exception{
        
        //  Instancia uma interface às classes de persistência
        ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
        
        //  Obtem um referencia de tabela para manipulação de objetos
        CadastroFigurasFiscais cadOO = concP2k.getCadastroFigurasFiscais();
        
        com.fensaro.util.CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
        
        //   Inicia um transação (Obrigatório para uso de CADs)
        concP2k.getCadastroBancoProdutos().beginTransaction(6);
        
        //  Obtem um objeto do cadastro existente em banco de dados (caso "101" exista)
        FiguraFiscal exOO = cadOO.busca(new ChaveString("101"));
        
        //  Salva as alterações realizado (Obrigatório)
        concP2k.getCadastroBancoProdutos().commitTransaction();
        
        try{
            //   Inicia um transação (Obrigatório para uso de CADs que alterem o banco)
            com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral.getBancoProdutos().beginTransaction(7);
            new ManutencaoDadosFiguraFiscal().inclui(exOO.getDados());
            
            //  Salva as alterações realizado (Obrigatório)
            com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral.getBancoProdutos().commitTransaction();
        }catch(java.lang.Exception ex)
        {
            // The exception is dropped after the rollback, so main still prints its end marker and
            // returns normally.
            com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral.getBancoProdutos().rollbackTransaction();
        }
        com.fensaro.util.CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
    }
    
    /**
     * Only the repository is resolved here; the assembler is already set by its field initializer.
     * Any failure becomes ExcecaoCADFatal.
     */
    public ManutencaoDadosFiguraFiscal() throws ExcecaoCADFatal{
        try {
            repositorio = FabricaDALGeral.getCadastroFiguraFiscal();
        }catch(Exception e){            
            throw new ExcecaoCADFatal(e);                       
        }               
    }
}
