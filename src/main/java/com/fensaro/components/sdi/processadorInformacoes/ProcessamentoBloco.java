/*
 * Collects data entries into a fixed-size block and sends each full block to an
 * IntGerenciadorEntradasBloco in one call. insereEntrada stamps each DadosGerais with dates taken
 * from the configuration's movement date, wraps it in an ElementoBloco and stores it at the next
 * free slot. When the block is full, insereBlocoSP sends it with the most recently given session.
 * It then writes any InformeExcecao results under the current ChaveTransacao in a separate
 * database transaction and starts a new empty block. finalizaInsersaoEntradas sends a partly
 * filled block, so callers run it after their last insereEntrada, and setChaveTransacao is needed
 * before any send whose results are written.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.gerenciadorEntradasBloco.ElementoBloco;
import com.fensaro.services.gerenciadorEntradasBloco.IntGerenciadorEntradasBloco;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/*! Tratamento de processamento de entradas através de blocos */
public class ProcessamentoBloco implements ProcessamentoDados {
    
    /**
     * Buffer of tamanhoBloco slots; slots 0 to indice-1 hold entries waiting to be sent, the rest
     * are null.
     */
    private ElementoBloco [] bloco;
    /**
     * Key under which dump records the exceptions returned for each block; null until
     * setChaveTransacao is called.
     */
    private ChaveTransacao chaveTransacao;
    private ConfComponente conf = null;
    /**
     * Count of filled slots and index of the next free one, kept between 0 and tamanhoBloco; it
     * returns to 0 after every send, successful or not.
     */
    private int indice = 0;
    /**
     * Result of the last send, read right after it to decide whether dump runs.
     */
    private InformeExcecao [] conjExcecoes;
    private IntGerenciadorEntradasBloco gerEntBloco;
    /*!
    Numero de Elementos passados para o metodo entrada do servicos 
    */
    private int tamanhoBloco = 0;
    /**
     * Session from the latest insereEntrada; it is reused when the block is sent, including a
     * later send from finalizaInsersaoEntradas.
     */
    private SessaoComponente sessaoProcessamento;

    /*!
    * @param dado dados a serem acrescidos ao bloco
    * @param tipoOperacao inclusao, alteracao o exclusão
    * @param tipoCadastro
    * @return elemento informacao a ser inserida no bloco
    */
    private ElementoBloco constroiElementoBloco(
            DadosGerais dado, int tipoOperacao, int tipoCadastro, boolean diaCorrente, boolean verificaVersao
    )
    {        
        // The wrapping is done separately from insereEntrada so that the dates it sets on dado are
        // already in place when the element is built.
        CSIDebug.println("#### ProcessamentoBloco constroiElementoBloco - INÍCIO");        
        ElementoBloco elemento = new ElementoBloco(dado, tipoOperacao, tipoCadastro, diaCorrente, verificaVersao);        
        CSIDebug.println("#### ProcessamentoBloco constroiElementoBloco - FIM");        
        return elemento;
    }  

    /*! Grava as excecoes retornadas na transacao atual */
    private void dump(InformeExcecao[] elementos) {
        try {
            CSIDebug.println("##### ProcessamentoBloco.dump() ##### INICIO");            
            // The exceptions are written in their own transaction, committed here, so they are
            // kept apart from the entries processed by the gerenciador.
            FabricaDALEP.getBancoEP().beginTransaction(7);
            CSIDebug.println("\t\t==> ProcessamentoBloco.dump() ==> Insere os objetos InformeExcecao=" + elementos.length);
            // The array is copied into a Vector because incluiInformeExcecao takes one; the order
            // of the returned exceptions is kept.
            Vector vetorInfExcecoes = new Vector(elementos.length);
            for( int i=0; i<elementos.length; i++ )
                vetorInfExcecoes.add(elementos[i]);            
            FabricaDALEP.getCadastroTransacoes().
            incluiInformeExcecao(chaveTransacao, vetorInfExcecoes);
            FabricaDALEP.getBancoEP().commitTransaction();
        }
        catch( Exception e ) {
            CSIDebug.println(e);
            try {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception exc2) {exc2.printStackTrace();}
        }
        CSIDebug.println("##### ProcessamentoBloco.dump() ##### FIM");
    }
    
    /*! Envia o bloco pendente, se houver entradas */
    public void finalizaInsersaoEntradas(boolean diaCorrente) throws ExcecaoErroCAD {
        CSIDebug.println("#### ProcessamentoBloco finalizaInsersaoEntradas - INÍCIO : bloco de " +bloco.length);

        // The block is sent only when it holds entries, which avoids a call to the gerenciador
        // with an empty block. A partial block is still passed as the full tamanhoBloco-sized
        // array: with a size of 10 and 3 entries, slots 3 to 9 are null.
        if (indice !=0)
            insereBlocoSP();
        
        CSIDebug.println("#### ProcessamentoBloco finalizaInsersaoEntradas - FIM ");
    }
    
    public void cancelaLoteAtual() {
    }
    
    /*! @return ChaveTransacao */
    public ChaveTransacao getChaveTransacao() {
        return chaveTransacao;
    }
    
    /*!
    * @return IntGerenciadorEntradasBloco
    */
    public IntGerenciadorEntradasBloco getGerenciadorEntradasBloco() {
      return gerEntBloco;
    }
    
    /*! @return int */
    public int getTamanho() {
      return tamanhoBloco;
    }
    
    /*! Envia o bloco ao gerenciador, grava as excecoes retornadas e reinicia o bloco */
    private void insereBlocoSP() throws ExcecaoErroCAD
    {        
        conjExcecoes = new InformeExcecao[3];     
        try {
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - Vai processar Bloco ");            
            // The gerenciador receives the whole buffer plus the saved session and returns the
            // exceptions it found for the block's entries.
            conjExcecoes = gerEntBloco.insereEntradaBloco(bloco, sessaoProcessamento);            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - Processou o Bloco ");            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - conjExcecoes.length: " + conjExcecoes.length);            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - //////////////////////// Já PROCESSOU /////////////////////// ");
        }
        catch (ExcecaoDAL e) {
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp::ERRO");            
            CSIDebug.println("\n\n\n\n\n\n\n");                        
            e.printStackTrace();                        
            CSIDebug.println("\n\n\n\n\n\n\n");
            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - zera indice ");
            
            indice = 0;
            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - zera bloco ");
            
            bloco = new ElementoBloco [tamanhoBloco];                        
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoBancoInvalido e) {
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp::ERRO");
            CSIDebug.println("\n\n\n\n\n\n\n");            
            e.printStackTrace();            
            CSIDebug.println("\n\n\n\n\n\n\n");
            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - zera indice ");
            
            indice = 0;
            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - zera bloco ");
            
            bloco = new ElementoBloco [tamanhoBloco];            
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCadastroInvalido e) {
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp::ERRO");
            CSIDebug.println("\n\n\n\n\n\n\n");            
            e.printStackTrace();            
            CSIDebug.println("\n\n\n\n\n\n\n");
            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - zera indice ");
            
            indice = 0;
            
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - zera bloco ");
            
            bloco = new ElementoBloco [tamanhoBloco];
            
            throw new ExcecaoErroCAD(e);
        }
        catch (Throwable e) {
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp::ERRO");
            e.printStackTrace();
        }
        // dump runs only when the gerenciador returned at least one exception; a null or empty
        // result skips the transaction.
        if (conjExcecoes != null && conjExcecoes.length != 0) {
            dump(conjExcecoes);
            CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - Gravou erros retornados pelo SP ");
        }
  
        CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - zera indice ");
        
        indice = 0;
        
        CSIDebug.println("#### ProcessamentoBloco insereBlocoSp - zera bloco ");
        
        // A new array is allocated rather than cleared, so the array just given to the gerenciador
        // is not changed afterward.
        bloco = new ElementoBloco [tamanhoBloco];
    }
    
     public void insereEntrada (Object dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessaoProcessamento, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {     
     }
    
    /*!
    * Acrescenta o dado ao bloco; quando o bloco fica cheio ele e enviado.
    */
    public void insereEntrada (
            DadosGerais dado, int tipoOperacao, int tipoCadastro, 
            SessaoComponente sessao, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao
          ) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
        CSIDebug.println("#### ProcessamentoBloco insereEntrada - INÍCIO");     
        
        /* Armazena a sessao para chamar  insereBlocoSP()*/        
        sessaoProcessamento = sessao;                        
        CSIDebug.println("#### ProcessamentoBloco insereEntrada - %%%%% IPOSTO :" + tipoCadastro);        
        CSIDebug.println("#### ProcessamentoBloco insereEntrada - %%%%% tipoOperacao :" + tipoOperacao);        
        /** Informa a data da movimentacao como a data da ultima alteracao atual */
        DadoData dataUltimaAlteracao = new DadoData();
        // The movement date is read again from conf on each call, so a status change between
        // entries affects the later entries.
        dataUltimaAlteracao.setValor(new Data(conf.getStatus().getDataMovimento()));
        dado.setDataUltimaAlteracao(dataUltimaAlteracao);        
        DadoData dataInicioValidade = new DadoData();        
        
        /** Informa a data de inicio de validade da movimentacao */
        if (diaCorrente)
            dataInicioValidade.setValor(new Data(conf.getStatus().getDataMovimento()));        
        else
            dataInicioValidade.setValor(new Data(conf.getStatus().getDataMovimento().somaDias(1)));
        // Validity starts on the movement date for same-day entries; otherwise somaDias(1) moves
        // it one day later, so an entry made on movement date D becomes valid on D+1.
        dado.setDataInicioValidade(dataInicioValidade);
        ElementoBloco elementoBloco = constroiElementoBloco(dado, tipoOperacao, tipoCadastro, diaCorrente, verificaVersao);        
        CSIDebug.println("#### ProcessamentoBloco [                                         ]");        
        CSIDebug.println("#### ProcessamentoBloco [                                         ]");        
        CSIDebug.println("#### ProcessamentoBloco [                                         ]");        
        CSIDebug.println("#### ProcessamentoBloco [                                         ]"); 
        CSIDebug.println("#### ProcessamentoBloco insereEntrada - Tamanho :" + tamanhoBloco);
        CSIDebug.println("#### ProcessamentoBloco insereEntrada - indice :" + indice);
        // tamanhoBloco must be at least 1: with an empty array this store throws
        // ArrayIndexOutOfBoundsException on the first entry.
        bloco[indice] = elementoBloco;        
        indice++;                
        CSIDebug.println("#### ProcessamentoBloco insereEntrada - incrementou indice >" + indice);
        // Exactly at capacity the block is sent and reset. With a size of 3, the third entry makes
        // indice 3 and triggers the send, leaving indice at 0 for the fourth entry.
        if (indice == tamanhoBloco) {        
            CSIDebug.println("#### ProcessamentoBloco insereEntrada - Vai para o insereBlocoSP");
            insereBlocoSP();
            CSIDebug.println("#### ProcessamentoBloco insereEntrada - Voltou do insereBlocoSP");
        }
    }
    
    public void insereEntradaLoteProduto( DadosGerais dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao,
                      boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
    }
    
    public void insereTransacao (Transacao transacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
    }
    
    public InfoLote[] processaLote(boolean diaCorrente, boolean processaEspelhos, boolean sincrono) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
        return null;
    }
    
    /*! 
    * @param chave
    */
    public void setChaveTransacao(ChaveTransacao chave)
    {
        chaveTransacao = chave;
    }
    
    public void setTamanho(int tamanho)
    {
      
    }

    /*!
    * @param intGerEntBloco
    * @param tamBloco
    * @param confComp
    */
    public ProcessamentoBloco(IntGerenciadorEntradasBloco intGerEntBloco, int tamBloco, ConfComponente confComp) {        
        // The block size is fixed here for the object's whole life; a negative tamBloco makes the
        // array allocation below throw NegativeArraySizeException.
        tamanhoBloco = tamBloco;
        bloco = new ElementoBloco[tamanhoBloco];
        gerEntBloco = intGerEntBloco;
        conf = confComp;
    }
}
