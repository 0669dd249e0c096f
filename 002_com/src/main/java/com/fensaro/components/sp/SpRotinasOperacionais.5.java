package com.fensaro.components.sp;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.DadosCargaBalanca;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fechamentoDiaRelacional.ListaBufferLojasR;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

public class SpRotinasOperacionais extends SP
{

  public void geraArquivoCargaBalanca (String codigosLoja [], ParametrosInternacionalizacao param, String tipoBalanca) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente
  {
    CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca -> tipoBalanca = " + tipoBalanca);
    CADBancoProdutos bancoProduto  = null;
    CadastroProdutoEP cadProd = null;

    CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Incializando os cadastros...");

    try
    {
      bancoProduto  = getConcentradorCadastrosP2K().getCadastroBancoProdutos();
      cadProd       = getConcentradorCadastros().getCadastroProduto();
    }
    catch (ExcecaoCADFatal e) 
    {
      throw new ExcecaoErroCAD (e);
    }

    try
    {
      bancoProduto.beginTransaction(6);
      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->abriutransacao de leitura");
      long t1 = System.currentTimeMillis();
      Collection prodsModalidade = cadProd.buscaProdutosPorModalidadeVenda("KG",param);
      long t2 = System.currentTimeMillis();
      Iterator iProdutosModalidade = prodsModalidade.iterator();
      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->TEMPO DA CONSULTA ["+(t2-t1)+"]");

      //mapa de loja
      Hashtable ht = new Hashtable();
      
      String diretorioCargaBalanca = ParametrosGerais.getDescricao("DIRETORIO_CARGA_BALANCA");
      
      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai verificar diretorio:"+diretorioCargaBalanca);
		
	    //varre o caminho para poder criar os diretorios que nao existem.
	    StringTokenizer stCargaB = new StringTokenizer(diretorioCargaBalanca, File.separator); 
	    String path = "";
	    while(stCargaB.hasMoreElements()) 
	    { 
	    	// Each pass adds one separator and one more path element, so a value like "a/b/c" is
	    	// checked as "/a", "/a/b" and "/a/b/c". Parents are therefore created before children,
	    	// since mkdir creates only a single level. The built path always starts with a
	    	// separator, so a relative value in DIRETORIO_CARGA_BALANCA is treated as rooted.
	    	path = path + File.separator + (String)stCargaB.nextElement();
	    	CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->path = " + path);    		    	
		    File file     = new File (path);
	    	CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca -> file.getAbsolutePath() = " + file.getAbsolutePath());
	    	
		    if(!file.exists() || !file.isDirectory())
		    {
		      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criar :"+diretorioCargaBalanca);
		      file.mkdir();
		      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->criou :");
		    }
	    } 
	    
	    for (int i = 0; i < codigosLoja.length; i++) 
      {
        // A store code repeated in codigosLoja keeps one list in ht, but its files are still
        // truncated once per occurrence, and each matching product is then written once per
        // occurrence.
        ht.put(codigosLoja[i], new ArrayList());

	      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai verificar diretorio:"+diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar);
        // The store code is concatenated to diretorioCargaBalanca with no separator, so the
        // configured value must already end with one for the store folder to land inside it.
        File file     = new File (diretorioCargaBalanca+ codigosLoja[i]);

        if(!file.exists() || !file.isDirectory())
        {
          CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criar :"+diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar);
          file.mkdir();
          CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criou :");
        }

        CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai Gerar 1 linha");
        // Each branch below empties one output file per store and tipoBalanca: deleting it and
        // then opening it in append mode and closing it right away leaves an existing, zero-length
        // file. The later writers append, so without this truncation a second run would add its
        // rows after the previous load's rows.
        if (tipoBalanca.equals("01") || tipoBalanca.equals("03")) {
        	File oldSetor         = new File (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "SETORTXT.TXT");
        	oldSetor.delete();
        	PrintWriter pwSetor   = new PrintWriter (new FileOutputStream (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "SETORTXT.TXT",true));        	
        	
        	try 
        	{
        		pwSetor.close();
        	}
        	finally{}        	
        }
        
        if(tipoBalanca.equals("03"))
        {
        	File oldCad = new File (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "CADTXT.TXT");
        	oldCad.delete();
        	PrintWriter pwCad = new PrintWriter (new FileOutputStream (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "CADTXT.TXT",true)); 
        	
        	try
        	{
        		pwCad.close();
        	}
        	finally{}
        	}        
        
        if(tipoBalanca.equals("04"))
        {
        	File oldNutri = new File (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXNUTRI.TXT");
        	oldNutri.delete();
        	PrintWriter pwNutri = new PrintWriter (new FileOutputStream (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXNUTRI.TXT",true));

            try
            {
              pwNutri.close();
            }
            finally{}
          }        
        
        File old         = new File (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT");
        old.delete();
        PrintWriter pw   = new PrintWriter (new FileOutputStream (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT",true));
        
        try 
        {
          pw.close();
        }
        finally{}        
      }

	    CSIDebug.println("\n\n\n\n\n\n############# ADICIONANDO DADOS #################");
      while (iProdutosModalidade.hasNext())
      {
        ProdutoEP pep   = (ProdutoEP) iProdutosModalidade.next();
        String [] lojasAssociadas = pep.getCodigoLojas();
        for (int i=0; i < codigosLoja.length; i++)
        {
          for(int c = 0; c < lojasAssociadas.length; c++)
          {
            if(codigosLoja[i].equals(lojasAssociadas[c]))
            {
              DadosCargaBalanca dcb = new DadosCargaBalanca();
              DadoString desc     = new DadoString ();
              desc.setValor(pep.getDescricaoCompletaUpperCase());
              dcb.setDescricaoCompacta(desc);
              DadoString ean      = new DadoString ();
              // Several automation codes may come joined in one string; dashes become spaces so
              // that only the first code is kept. The character before the first space, or the
              // last character when there is only one code, is dropped; for "7891234567895" the
              // result is "789123456789". An empty string here throws
              // StringIndexOutOfBoundsException.
              String eanIni = pep.getCodigosAutomacaoString().replace('-',' ').trim();
              if (eanIni.indexOf(" ") <0)
              {
                ean.setValor(eanIni.substring(0,eanIni.length() -1));
              }
              else
              {
                ean.setValor(eanIni.substring(0,eanIni.indexOf(" ") -1));
              }

              dcb.setCodigoAutomacao(ean);
              try 
              {
                PrecoVenda pv = pep.getPrecoVenda(codigosLoja[i]);
                DadoPrecoVenda dpv = null;

                // A temporary price is used only when both its start and end dates are set and
                // today falls between them, with the time of day ignored. In any other case dpv
                // stays null and the store's standard price is used instead.
                if (pv instanceof PrecoTemporario)            
                {
                  PrecoTemporario pt = (PrecoTemporario)pv;

                  if (pt != null && pt.getPeriodo().getFim() != null && pt.getDataInicio() != null)
                  {
                    Data hoje = new Data ();
                    if (
                        !hoje.antesSemHora(pt.getPeriodo().getFim()) &&
                        !hoje.depoisSemHora(pt.getDataInicio()))
                    {
                      dpv = new DadoPrecoVenda();
                      CSIDebug.println("SpRotinasOperacionais :: PRECO EM PROMOCAO\t["+ pt.getValor()+"]");
                      dpv.setValor(pt);
                    }
                  }
                } 
                else 
                {
                  dpv = new DadoPrecoVenda();
                  dpv.setValor(pv);
                }
                if (dpv == null) 
                {
                  dpv = new DadoPrecoVenda();
                  // getPrecoPadrao is called twice here, once only for the log, so a null standard
                  // price fails at this line.
                  CSIDebug.println("SpRotinasOperacionais :: PRECO PADRAO\t["+ pep.getPrecoPadrao(codigosLoja[i]).getValor()+"]");
                  dpv.setValor(pep.getPrecoPadrao(codigosLoja[i]));
                } 
                dcb.setPrecoPraticado(dpv);              
              } 
              catch (ExcecaoLojaInvalida eli) 
              {
                eli.printStackTrace();
                throw new ExcecaoObjetoInexistente();
              }
              DadoString data     = new DadoString ();
              data.setValor(pep.getValidade() + "");
              dcb.setValidade(data);
              ArrayList temp = (ArrayList)ht.get(codigosLoja[i]);
              temp.add(dcb);
              // "02" writes Toledo items only, "01" writes Filizola items plus sectors, and "04"
              // writes Toledo items plus a nutrition file when the product is a Textil with a
              // composition. "03" writes a nutrition record into CADTXT instead of TXITENS in that
              // case, and writes sectors in every case. Any other code leaves only the empty
              // TXITENS files.
              if (tipoBalanca.equals("02")) 
              {
                escreveArquivoIntegracaoBalancaToledo (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT", dcb);
              } 
              else if (tipoBalanca.equals("01")) 
              {
                escreveArquivoIntegracaoBalancaFilizolaPlatina(diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT", dcb);
                escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "SETORTXT.TXT", dcb);
              }
              else if (tipoBalanca.equals("04"))
              {
                CSIDebug.println("SpRotinasOperacionais :: ####### TOLEDO_PRIX_INF_NUTR #######");
                escreveArquivoIntegracaoBalancaToledo (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT", dcb);
                if (
                      pep.getInformacoesAdicionais() instanceof Textil && 
                      ((Textil)pep.getInformacoesAdicionais()).getComposicao() != null
                    )
                {
                  escreveArquivoIntegracaoBalancaToledoInfNutr (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXNUTRI.TXT", dcb, formataInfNutri("04",((Textil)pep.getInformacoesAdicionais()).getComposicao()));
                }
              }
              else if (tipoBalanca.equals("03"))
              {
            	  if(pep.getInformacoesAdicionais() instanceof Textil)
            	  {
            		  CSIDebug.println("SpRotinasOperacionais :: ####### pep.getInformacoesAdicionais() = "+pep.getInformacoesAdicionais());
            		  if(pep.getInformacoesAdicionais() != null)
            		  {
                		  CSIDebug.println("SpRotinasOperacionais :: ####### ((Textil)pep.getInformacoesAdicionais()).getComposicao() = "+((Textil)pep.getInformacoesAdicionais()).getComposicao());
            		  }
            	  }
            	  
                if (
                      pep.getInformacoesAdicionais() instanceof Textil && 
                      ((Textil)pep.getInformacoesAdicionais()).getComposicao() != null
                    )
                {
                  CSIDebug.println("SpRotinasOperacionais :: ####### e instancia de Textil #######");
                  escreveArquivoIntegracaoBalancaFilizolaPlatinaInfNutr (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "CADTXT.TXT", dcb, formataInfNutri("03",((Textil)pep.getInformacoesAdicionais()).getComposicao()));
                }
                else
                {
                	CSIDebug.println("SpRotinasOperacionais :: ####### Foi para a geracao normal #######");
                	escreveArquivoIntegracaoBalancaFilizolaPlatina(diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT", dcb);
                }
                escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "SETORTXT.TXT", dcb);
              }
            }
          }
        }
      }
      bancoProduto.commitTransaction();
    } 
    catch (ExcecaoCADFatal e)
    {
      e.printStackTrace();
      // A rollback failure is ignored so that the original CAD error is the one reported.
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
      throw new ExcecaoErroCAD(e);
    }
    
    catch (ExcecaoCADTransacaoEmAndamento  e)
    {
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
      throw new ExcecaoErroCAD(e);
    }
    
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
      throw new ExcecaoErroCAD(e);
    }

    catch (ExcecaoCADOpcaoInvalida e)
    {
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
      throw new ExcecaoErroCAD(e);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
    }
  }


    public void desfazFechamentoDiaEp(Data dataFechamento, String codLoja) throws ExcecaoErroCAD , ExcecaoNaoLocal,
        ExcecaoObjetoInexistente
    {
        if (codLoja == null)
        {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_001"), "DESFAZ_FD_001");
        }
        
        if (dataFechamento == null)
        {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_002"), "DESFAZ_FD_002");
        }
        
        CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::Data=" + dataFechamento);
        CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::codLoja=" + codLoja);
        
        try
        {
            IntRepositorioTransacoes intRepTrans = FabricaDALEP.getCadastroTransacoes();
            
            // Both deletions and the status update run in one EP transaction, so a failure in any
            // of them rolls back the whole undo.
            FabricaDALEP.getBancoEP().beginTransaction(7);
            // The key with 1000 identifies the closing transaction itself; the one with 1
            // identifies its log entry.
            ChaveTransacao chaveTrans = new ChaveTransacao(dataFechamento, "SP", 1000, codLoja);
            CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::EXCLUINDO TRANS: " + chaveTrans);
            intRepTrans.exclui(chaveTrans);
            CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::TRANSACAO EXCLUIDA");
            ChaveTransacao chaveTransLog = new ChaveTransacao(dataFechamento, "SP", 1, codLoja);
            
            // If the store still has movements for that date with the "0" flag, the log entry is
            // kept and reopened ("Aberto"). Otherwise it is deleted.
            if (intRepTrans.consultaMovLojaDataComp(codLoja, dataFechamento, "0"))
            {
                intRepTrans.atualizaStatusLogFechamento(chaveTransLog, "Aberto");
            }
            else
            {
                intRepTrans.exclui(chaveTransLog);
            }
            
            // Having no consistency summaries to delete is not an error; the undo still commits.
            try
            {
                CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::EXCLUI OS RESUMOS CONSISTENCIA");
                FabricaDALEP.getCadastroResumo().excluiResumosConsistencia(codLoja, null, dataFechamento);
                CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::RESUMOS CONSISTENCIA EXCLUIDOS");
            }
            catch (ExcecaoObjetoInexistente obexc)
            {
                obexc.printStackTrace();
            }
            
            FabricaDALEP.getBancoEP().commitTransaction();
        }
        catch (ExcecaoObjetoInexistente oe)
        {
            oe.printStackTrace();
            try
            {
                CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::dando rollback no banco EP");
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception erro)
            {
            }
            
            throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_003"), "DESFAZ_FD_003");
        }
        catch (ExcecaoErroCAD erroCAD)
        {
            erroCAD.printStackTrace();
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception erro)
            {
            }
            
            throw erroCAD;
        }
        catch (ExcecaoLocal localExc)
        {
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception erro)
            {
            }
            
            throw new ExcecaoErroCAD(localExc);
        }
    }



  /**
   * This updates the component status in its own EP transaction and then finishes the store's
   * processing in ListaBufferLojasR. A null sitComp fails before any transaction begins.
   */
  public void atualizaSituacaoComponenteR (SituacaoComponente sitComp) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
  {
    // The store code is read before the update so that the store finished afterwards is the one
    // the status was saved under.
    String     codLoja = sitComp.getCodigoLoja();


    try
    {
      FabricaDALEP.getBancoEP().beginTransaction(7);
      FabricaDALEP.getCadastroSituacaoComponente().alterar(sitComp);
      FabricaDALEP.getBancoEP().commitTransaction();
    }
    catch (ExcecaoObjetoInexistente oie) 
    {
      try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception e) {}
      throw oie;
    }
    catch (ExcecaoCAD erro) 
    {
      try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception e) {}
      throw new ExcecaoErroCAD(erro);
    }    
    // This runs only after a successful commit, since both catch blocks rethrow.
    ListaBufferLojasR.finalizaProcLoja(codLoja);    

  }


}
