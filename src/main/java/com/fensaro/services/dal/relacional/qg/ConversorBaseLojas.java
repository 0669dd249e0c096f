/*
 * Stand-alone tool that copies every store from the object-oriented store registry into the
 * relational one. main initializes both sides, then reads the full collection inside one OO
 * transaction. It walks that collection and inserts each store's DadosLoja inside a single
 * relational transaction, so one failed insert rolls back the whole batch. Before each insert,
 * ajustaTamanhoCampos truncates or defaults fields in place to fit the relational columns. Every
 * outcome, success or failure, ends the JVM through System.exit(0).
 */
package com.fensaro.services.dal.relacional.qg;

import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.ConcentradorCadastrosLojas;

import java.util.Collection;
import java.util.Iterator;

public class ConversorBaseLojas {
    
    public static void main(String[] args) {
        Iterator res = null;
        IntRepositorioLojas repLojasRel = null;
        IntBancoEP bancoEPRel = null;
        CadastroLoja cadLojaOO = null;
        CADBancoLojas bancoLojaOO = null;
        
        System.out.println("********* MIGRADOR LOJAS V 1.0 *********");
        
        System.out.println("INICALIZANDO BANCO E CADASTRO OO DE LOJAS");
        // Each initialization block exits the process on failure, which is what lets the later
        // blocks use these references without null checks.
        try {
            bancoLojaOO = ConcentradorCadastrosLojas.getCadastroBancoLojas();
            cadLojaOO = ConcentradorCadastrosLojas.getCadastroLojas();
        } catch (Exception e) {
            System.out.println("ERRO INICALIZANDO BANCO E CADASTRO OO DE LOJAS, VEJA TRACE ABAIXO");
            e.printStackTrace();
            System.exit(0);
        }
        
        System.out.println("INICALIZANDO BANCO E CADASTRO RELACIONAL DE LOJAS");
        try {
            bancoEPRel = FabricaDALEP.getBancoEP();
            repLojasRel = FabricaDALGeral.getCadastroLojas();
        } catch (Exception e) {
            System.out.println("ERRO INICALIZANDO BANCO E CADASTRO RELACIONAL DE LOJAS, VEJA TRACE ABAIXO");
            e.printStackTrace();
            System.exit(0);
        }
        
        try {
            System.out.println("LENDO LOJAS DO BANCO OO");
            long tempo1 = System.currentTimeMillis();
            // The OO read runs in its own transaction, passed 6. The iterator taken from the
            // collection is consumed only later, after this transaction has committed.
            bancoLojaOO.beginTransaction(6);
            Collection col = cadLojaOO.busca();
            res = col.iterator();
            bancoLojaOO.commitTransaction();
            int qtdLojas = col.size();
            long tempo2 = System.currentTimeMillis();
            
            // Milliseconds are divided by 1000.0 to print seconds with a fraction, e.g. 2500 ms
            // prints 2.5.
            System.out.println(qtdLojas + " LOJAS LIDAS DO BANCO OO EM " + ((tempo2-tempo1)/1000.0) + " SEGUNDOS");
        } catch (Exception e) {
            // A failing rollback is ignored so the original error still gets printed before
            // exiting.
            try {bancoLojaOO.rollbackTransaction();} catch (Exception x) {}
            System.out.println("ERRO LENDO LOJAS DO BANCO OO, VEJA TRACE ABAIXO");
            e.printStackTrace();
            System.exit(0);
        }
        
        try {
            System.out.println("INCLUINDO LOJAS NO BANCO RELACIONAL");
            long tempo1 = System.currentTimeMillis();
            int qtdLojasMig = 0;
            
            // All inserts share one transaction, passed 7, committed only after the loop. The
            // count printed is the number of inclui calls that returned normally.
            bancoEPRel.beginTransaction(7);
            while (res.hasNext()) {
                Loja loja = (Loja) res.next();
                // Adjusts the store object itself, so the truncated values are already in place
                // when getDados is called.
                ajustaTamanhoCampos(loja);
                DadosLoja dadosLoja = (DadosLoja) loja.getDados(); 
                repLojasRel.inclui(dadosLoja);
                qtdLojasMig++;
            }
            bancoEPRel.commitTransaction();
            long tempo2 = System.currentTimeMillis();
            System.out.println(qtdLojasMig + " LOJAS FORAM INCLUIDAS NO BANCO RELACIONAL EM " + ((tempo2-tempo1)/1000.0) + " SEGUNDOS");
            System.exit(0);
        } catch (Exception e) {
            System.out.println("ERRO INCLUINDO LOJAS NO BANCO RELACIONAL, VEJA TRACE ABAIXO");
            bancoEPRel.rollbackTransaction();
            e.printStackTrace();
            System.exit(0);
        }
    }
    
    /*
     * Metodo que ajusta os campos para o tamanho maximo aceito de caracteres pela base
     * relacional.
     * Possiveis erros na migracao, mas logo na migracao sera verificado e poderemos atualizar a loja manualmente
     */
    private static void ajustaTamanhoCampos(Loja loja) {        
        // Each limit is a maximum String length, and longer values keep their first characters,
        // e.g. a 9-character agency keeps its first 7. Null fields stay null, except the address
        // defaults set below.
        if (loja.getAgenciaDeposito() != null && loja.getAgenciaDeposito().length() > 7) {
            loja.setAgenciaDeposito(loja.getAgenciaDeposito().substring(0, 7));
        }
        
        if (loja.getBancoDeposito() != null && loja.getBancoDeposito().length() > 4) {
            loja.setBancoDeposito(loja.getBancoDeposito().substring(0, 4));
        }
        
        if (loja.getCAE() != null && loja.getCAE().length() > 20) {
            loja.setCAE(loja.getCAE().substring(0, 20));
        }
        
        if (loja.getCodigo() != null && loja.getCodigo().length() > 4) {
            loja.setCodigo(loja.getCodigo().substring(0, 4));
        }
        
        if (loja.getContaDeposito() != null && loja.getContaDeposito().length() > 15) {
            loja.setContaDeposito(loja.getContaDeposito().substring(0, 15));
        }
        
        if (loja.getDp6() != null && loja.getDp6().length() > 11) {
            loja.setDp6(loja.getDp6().substring(0, 11));
        }
        
        if (loja.getDvContaDeposito() != null && loja.getDvContaDeposito().length() > 1) {
            loja.setDvContaDeposito(loja.getDvContaDeposito().substring(0, 1));
        }
        
        // A null address skips every address adjustment. Most address steps have their own try, so
        // an exception from one field is swallowed and the remaining fields are still adjusted.
        if (loja.getEndereco() != null) {
            if (loja.getEndereco().getBairro() != null && loja.getEndereco().getBairro().length() > 45) {
                loja.getEndereco().setBairro(loja.getEndereco().getBairro().substring(0, 45));
            }
            try {            
            	if (loja.getEndereco().getCEP() != null && loja.getEndereco().getCEP().length() > 10) {
            		loja.getEndereco().setCEP(loja.getEndereco().getCEP().substring(0, 10));
            	}
            } catch (Exception e) {
            	// Erro quando o formato do CEP eh invalido
            }
            
            try {
	            if (loja.getEndereco().getCidade() != null && loja.getEndereco().getCidade().length() > 45) {
	                loja.getEndereco().setCidade(loja.getEndereco().getCidade().substring(0, 45));
	            }
            } catch (Exception e) {
    			// Codigo do municipio invalido
            }
            
            try {
                // The street type defaults to "R" when absent and is cut to 3 characters. It is
                // written back only together with the street name through setLogradouro, so when
                // the street is null the computed type is dropped.
                String tipoLogr = loja.getEndereco().getTipoLogradouro();
                if(tipoLogr != null){
                                    if(tipoLogr.length() > 3){
                                        tipoLogr = tipoLogr.substring(0, 3);
                                    }
                }else{
                    tipoLogr =  "R";
                    
                }
                
                if(loja.getEndereco().getLogradouro() != null){
                    if (loja.getEndereco().getLogradouro().length() > 50) {
                        // The street name is capped at 50 characters; a shorter name is rewritten
                        // unchanged only so the adjusted type gets stored with it.
                        loja.getEndereco().setLogradouro(tipoLogr, loja.getEndereco().getLogradouro().substring(0, 50)); 
                    }else{
                        loja.getEndereco().setLogradouro(tipoLogr, loja.getEndereco().getLogradouro());
                    }
                }
            } catch (Exception e) {
                //Tipo Logradouro invalido
            }
            
            try {
                // The country is overwritten with "BR" for every store that has an address.
                loja.getEndereco().setPais("BR");
            } catch (Exception e) {
                //Pais invalido
            }
            
            try {
                // UF longer than 2 characters keeps its first two; a null UF is replaced by "PE".
                if (loja.getEndereco().getUF() != null) {
                    if (loja.getEndereco().getUF().length() > 2) {
                        loja.getEndereco().setUF(loja.getEndereco().getUF().substring(0, 2));
                    }
                } else {
                    // UF ausente recebe um valor padrao
                    loja.getEndereco().setUF("PE");
                }
            } catch (Exception e) {
                //UF invalida                
            }
        }
        
        // The remaining store-level fields follow the same truncate-only rule, with no defaults.
        if (loja.getInscricaoEstadual() != null && loja.getInscricaoEstadual().length() > 15) {
            loja.setInscricaoEstadual(loja.getInscricaoEstadual().substring(0, 15));
        }
        
        if (loja.getmnemonico() != null && loja.getmnemonico().length() > 50) {
            loja.setMnemonico(loja.getmnemonico().substring(0, 50));
        }
        
        if (loja.getNome() != null && loja.getNome().length() > 50) {
            loja.setNome(loja.getNome().substring(0, 50));
        }

        if (loja.getNomeFantasia() != null && loja.getNomeFantasia().length() > 50) {
            loja.setNomeFantasia(loja.getNomeFantasia().substring(0, 50));
        }
        
        if (loja.getNumeroIPSPLoja() != null && loja.getNumeroIPSPLoja().length() > 20) {
            loja.setNumeroIPSPLoja(loja.getNumeroIPSPLoja().substring(0, 20));
        }
    }
    
}
