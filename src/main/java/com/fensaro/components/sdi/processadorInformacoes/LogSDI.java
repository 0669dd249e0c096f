package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sdi.TransLogErrosGeracaoSaida;
import com.fensaro.info.transacoes.sdi.TransProcessamentoLayoutEntrada;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Classe que vai ser usada para gerar uma linha (ou mais) do log do SDI
 */
public class LogSDI {
    
    // atributos
    private Data data;
    private Hora hora;
    private long identificadorTransacao;
    private int tamanhoBloco;
    private ChaveTransacao chaveTransacao;
    private boolean indicaIO;

    private int quantidadeExcecoes;
    private Vector vetorExcecoes;

    /**
     * Faz o dump no banco...
     *
     */
    public void dump() 
    {
        
        
        try {
            CSIDebug.println("##### LogSDI.dump() ##### INICIO");
            FabricaDALEP.getBancoEP().beginTransaction(7);
            
            
            int contadorExcecoes = this.vetorExcecoes.size();
            CSIDebug.println("\t\t==> LogSDI.dump() ==> Vai logar " + contadorExcecoes + " excecoes.");
            FabricaDALEP.getCadastroTransacoes().incluiInformeExcecao(this.chaveTransacao, this.vetorExcecoes);
            
            
            FabricaDALEP.getBancoEP().commitTransaction();
             

            // atualiza o contador e o vetor
            quantidadeExcecoes = 0;
            vetorExcecoes = new Vector();
            
        }
        catch (Exception e) {
            CSIDebug.println((Throwable) e);
            try {                
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e1) {
            }
        }
        CSIDebug.println("##### LogSDI.dump() ##### FIM");
    }
    
    /**
     * @return ChaveTransacao 
     */
    public ChaveTransacao getChaveTransacao() 
    {
        return this.chaveTransacao;
    }    

    /**
     * @return Data - data
     */
    public Data getData() 
    {
        return this.data;
    }
    
    /**
     * @return Hora - hora
     */
    public Hora getHora() 
    {
        return this.hora;
    } 


    /**
     * 
     * @return String identificador da transacao
     */
    public String getIdentificadorTransacao()
    {
        
        
        return String.valueOf(this.identificadorTransacao);
        
    }
    
    /**
     * 
     * @return tamanhoBloco
     */
    public int getTamanhoBloco() 
    {
        
        return this.tamanhoBloco;
        
    }

    /**
     * 
     * inclui e verifica se deve efetuar o dump
     * 
     * @param Excecao
     * @param Complemento
     */
    public void inclui(ExcecaoP2k Excecao, String Complemento) 
    {
        if (Excecao != null) {
            
            CSIDebug.println("##### LogSDI.inclui(ExcecaoP2k, String) ##### codigo da excecao ocorrida = [" + Excecao.getCodigo() + "]");
            
            // monta o informe excecao
            InformeExcecao ie = new InformeExcecao(
                Excecao.getClass().toString(), //nome excecao
                Excecao.getCodigo(),             //codigo da excecao
                null,          //mensagem
                new Hora(), //hora
                Complemento); //complemento

            if (Excecao.getDetalhe() != null && !Excecao.getDetalhe().equals("")) {
                ie.setInformacoesDetalhe(new String[] { Excecao.getDetalhe()});
            }
    
            // seta no vetor de excecoes
            vetorExcecoes.addElement(ie);
            
            
            // atualiza a quantidade de excecoes 
            quantidadeExcecoes++;
    
            // verifica necessidade de dump
            if (quantidadeExcecoes >= tamanhoBloco){
                dump();
            }
        }    
    }

    /** 
     * * setData
     */
    public void setData(Data newValue) 
    {
        this.data = newValue;
    }
    
    /** 
     * * setHora
     */
    public void setHora(Hora newValue)
    {
        this.hora = newValue;
    }

    /**
     * 
     * Seta o tamanho do bloco
     * 
     * @param tamBloco
     */
    public void setTamanhoBloco(int tamBloco)
    {
        
        this.tamanhoBloco = tamBloco;
        
    }


    /**
     * LogSDI
     * @param d CSIDal data do processamento
     * @param h CSIDal hora do processamento
     * @param tamBloco tamanho do bloco de dump a ser realizado
     * @param arqLayout nome do arquivo de layout a ser usado
     * @param arqDados nome do arquivo de dados a ser usado
     */
    public LogSDI( Data d, Hora h, int tamBloco, String arqLayout, String arqDados)
                   throws SDIIOException
    {
        
        CSIDebug.println("##### Construtor de LogSDI(" + d + "," + h + "," + tamBloco + "," + arqLayout + "," + arqDados + ") ##### INICIO");
        

        // passa os valores
        this.data = d;
        this.hora = h;
        this.tamanhoBloco = tamBloco;

        // instancia o vetor
        vetorExcecoes = new Vector();
        quantidadeExcecoes = 0;

                
        
        try {
            FabricaDALEP.getBancoEP().beginTransaction(7);
            
            // conecta no banco    
            // abre transacao

            Data data = new Data();
            this.identificadorTransacao = FabricaDALEP.getCadastroTransacoes().getIdentificadorTransLogSDI();
    
            // monta a transacao  
            TransProcessamentoLayoutEntrada transacao = new TransProcessamentoLayoutEntrada((int) this.identificadorTransacao, "02", data, arqLayout, arqDados);

            this.chaveTransacao = (ChaveTransacao) transacao.getChave();
    
            // inclui a transacao
            FabricaDALEP.getCadastroTransacoes().inclui(transacao);

    
            // faz o commit
            FabricaDALEP.getBancoEP().commitTransaction();


        }
        catch (Exception e) {
            CSIDebug.println((Throwable) e);
            try {                
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e1) {
            }
        }
        
        CSIDebug.println("##### Construtor de LogSDI(Data, Hora, int, String, String) ##### FIM");
        
    }

    /**
     * LogSDI
     * @param d CSIDal data do processamento
     * @param h CSIDal hora do processamento
     * @param tamBloco tamanho do bloco de dump a ser realizado
     * @param arqLayout nome do arquivo de layout a ser usado
     * @param arqDados nome do arquivo de dados a ser usado
     * @param io se está no Input ou no Output do SDI
     */
    public LogSDI( Data d, Hora h, int tamBloco, String arqLayout, String arqDados, boolean io)
                   throws SDIIOException
    {
        
        CSIDebug.println("##### Construtor de LogSDI(" + d + "," + h + "," + tamBloco + "," + arqLayout + "," + arqDados + "," + io + ") ##### INICIO");
        

        // passa os valores
        this.data = d;
        this.hora = h;
        this.tamanhoBloco = tamBloco;

        // instancia o vetor
        vetorExcecoes = new Vector();
        quantidadeExcecoes = 0;

        try {
            FabricaDALEP.getBancoEP().beginTransaction(7);
            
            // conecta no banco    
            // abre transacao
    
            this.identificadorTransacao = FabricaDALEP.getCadastroTransacoes().getIdentificadorTransLogSDI();
    
            // monta a transacao  
            Transacao transacao = null;
            if (io) {
                transacao = new TransProcessamentoLayoutEntrada((int) this.identificadorTransacao, "02", new Data(), arqLayout, arqDados);
            } else {
                transacao = new TransLogErrosGeracaoSaida((int) this.identificadorTransacao, "02", new Data(), arqLayout);
            }

            this.chaveTransacao = (ChaveTransacao) transacao.getChave();
    
            // inclui a transacao
            FabricaDALEP.getCadastroTransacoes().inclui(transacao);
    
            // faz o commit
            FabricaDALEP.getBancoEP().commitTransaction();
            
        } catch (Exception e) {
            CSIDebug.println((Throwable) e);
            try {                
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e1) {
            }
        }
        CSIDebug.println("##### Construtor de LogSDI(Data, Hora, int, String, String, boolean) ##### FIM");
    }
}
