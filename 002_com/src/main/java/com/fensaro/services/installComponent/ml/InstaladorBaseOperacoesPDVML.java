package com.fensaro.services.installComponent.ml;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVML extends InstaladorBaseOperacoesPDV
{
	/**
	 * Associa as MacroOperacoes as formas de pagamento e aos planos de pagamento.
	 */
	private void insereMacForma() throws ExcecaoErroCAD 
	{
        int chave = 0;
        FormasRecebimento forma = null;

		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try
		{
			CadastroFormasRecebimento cadastroFormas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos cadastroOperacoes = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento cadastroPlanoPagto = getConcentrador().getCadastroPlanoPagamento();
            try
            {
    			//Inicia a transacao nos cadastros de produtos e de operacoes
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
    			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("\tInserindo as macs as formas...");
				CSIDebug.println("\tinsere MacForma -> 1");
				//instalando numero da forma pelas parametrizacoes gerais
				try
				{
					String aux=ParametrosGeraisPDV.getDescricao("DINHEIRO_FORMA_RECEBIMENTO").trim();
					chave = Integer.parseInt(aux);
					//pego ele pela chave pois tenho a posicao da forma
					forma=cadastroFormas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
				}
				catch (ExcecaoObjetoInexistente ei)
				{
					CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
				}
				catch (Exception e)
				{
				    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				      // Usa o valor default do P2K ... 
				      try 
				      {
				          forma=cadastroFormas.busca(new ChaveInteira(1));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
				      }
				      catch (ExcecaoObjetoJaExistente e1)
				      {
				      }
				      catch( ExcecaoObjetoInexistente ei1)
				      {
				      }
				}
				
				// PENDENTE DINHEIRO
				try
				{
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }
	            
				// Pendente Cheque
				try
				{
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }
	            
                // Pendente CH Presente
				try
				{
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }	            

                // Pendente CH Diferenciado
                try
                {
                    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO").trim());
                    //pego ele pela chave pois tenho a posicao da forma
                    forma=cadastroFormas.busca(new ChaveInteira(chave));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
                }
                catch (ExcecaoObjetoInexistente ei)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
                }
                catch (Exception e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                      // Usa o valor default do P2K ... 
                      try 
                      {
                          forma=cadastroFormas.busca(new ChaveInteira(40));
                          forma.incluiMacroOperacao(new ChaveString("027"), "01");
                      }
                      catch (ExcecaoObjetoJaExistente e1)
                      {
                      }
                      catch( ExcecaoObjetoInexistente ei1)
                      {
                      }
                }
                
            	// Pendente Cartao Credito              
				try
				{
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }
	            
              // Pendente Cartao Debito 
                try
                {  
                    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO").trim());
                    //pego ele pela chave pois tenho a posicao da forma
                    forma=cadastroFormas.busca(new ChaveInteira(chave));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
                }
                catch (ExcecaoObjetoInexistente ei)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
                }
                catch (Exception e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                      // Usa o valor default do P2K ... 
                      try 
                      {
                          forma=cadastroFormas.busca(new ChaveInteira(40));
                          forma.incluiMacroOperacao(new ChaveString("027"), "01");
                      }
                      catch (ExcecaoObjetoJaExistente e1)
                      {
                      }
                      catch( ExcecaoObjetoInexistente ei1)
                      {
                      }
                }              
                
            	// Pendente Autorizacao Offline   
				try
				{
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }	
                
            	// Pendente Convenio              
				try
				{
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }	

	            // Pendente TEF Diferenciado
                try
                {
                    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_PRE_PENDENTE_FORMA_RECEBIMENTO").trim());
                    //pego ele pela chave pois tenho a posicao da forma
                    forma=cadastroFormas.busca(new ChaveInteira(chave));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
                }
                catch (ExcecaoObjetoInexistente ei)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
                }
                catch (Exception e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                      // Usa o valor default do P2K ... 
                      try 
                      {
                          forma=cadastroFormas.busca(new ChaveInteira(40));
                          forma.incluiMacroOperacao(new ChaveString("027"), "01");
                      }
                      catch (ExcecaoObjetoJaExistente e1)
                      {
                      }
                      catch( ExcecaoObjetoInexistente ei1)
                      {
                      }
                }

            	// Troca              
				try
				{
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TROCA_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(25));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }
            
              // Cupom              
                try
                {
                    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CUPOM_FORMA_RECEBIMENTO").trim());
                    //pego ele pela chave pois tenho a posicao da forma
                    forma=cadastroFormas.busca(new ChaveInteira(chave));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
                }
                catch (ExcecaoObjetoInexistente ei)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
                }
                catch (Exception e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                      // Usa o valor default do P2K ... 
                      try 
                      {
                          forma=cadastroFormas.busca(new ChaveInteira(4));
                          forma.incluiMacroOperacao(new ChaveString("027"), "01");
                      }
                      catch (ExcecaoObjetoJaExistente e1)
                      {
                      }
                      catch( ExcecaoObjetoInexistente ei1)
                      {
                      }
                }
            
            // Autoriza Convenio Off              
			try
			{
    			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_OFF_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("069"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    				  forma=cadastroFormas.busca(new ChaveInteira(6));
    				  forma.incluiMacroOperacao(new ChaveString("069"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}				
			
            // Autoriza Debito
			try
			{
    			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_DEBITO_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("041"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    			      forma=cadastroFormas.busca(new ChaveInteira(9));
    			      forma.incluiMacroOperacao(new ChaveString("041"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}
			
            //Autorizacao Credito
			try
			{
    			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_CREDITO_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("042"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    			      forma=cadastroFormas.busca(new ChaveInteira(11));
    			      forma.incluiMacroOperacao(new ChaveString("042"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}
			
            // Forma fixa 13 -> macro 068
			try
			{
		      forma=cadastroFormas.busca(new ChaveInteira(13));
		      forma.incluiMacroOperacao(new ChaveString("068"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    		}
    		
			// Cheque
			try
			{
  			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_FORMA_RECEBIMENTO").trim());
  			//pego ele pela chave pois tenho a posicao da forma
  			forma=cadastroFormas.busca(new ChaveInteira(chave));
  			forma.incluiMacroOperacao(new ChaveString("029"), "01");
  		}
  		catch (ExcecaoObjetoJaExistente e)
  		{
  			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
  		}
  		catch (ExcecaoObjetoInexistente ei)
  		{
  			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
  		}
  		catch (Exception e)
  		{
  			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    			      forma=cadastroFormas.busca(new ChaveInteira(2));
    			      forma.incluiMacroOperacao(new ChaveString("029"), "01");
  			      }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
  		      }
            
			// Cheque Presente
			try
			{
			    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PRESENTE_FORMA_RECEBIMENTO").trim());
                //pego ele pela chave pois tenho a posicao da forma
                forma=cadastroFormas.busca(new ChaveInteira(chave));
                forma.incluiMacroOperacao(new ChaveString("5029"), "01");
            }
            catch (ExcecaoObjetoJaExistente e)
            {
                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
            }
            catch (ExcecaoObjetoInexistente ei)
            {
                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
            }
            catch (Exception e)
            {
                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                  // Usa o valor default do P2K ... 
                  try 
                  {
                      forma=cadastroFormas.busca(new ChaveInteira(7));
                      forma.incluiMacroOperacao(new ChaveString("1029"), "01");
  			      }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
            }     
            
            //Autoriza Convenio On              
			try
			{
    			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_ON_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("069"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    				  forma=cadastroFormas.busca(new ChaveInteira(6));
    				  forma.incluiMacroOperacao(new ChaveString("069"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}
			// Financiamento
			try
			{
			    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("FINANCIAMENTO_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("045"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    			      forma=cadastroFormas.busca(new ChaveInteira(10));
    			      forma.incluiMacroOperacao(new ChaveString("045"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}
			//Associa a macro 022 aos planos de pagamento
			try
			{
	            //PEGO ELE PELA CHAVE PARA INCLUIR EM TODOS OS PLANOS
	            MacroOperacao macForma=(MacroOperacao)cadastroOperacoes.busca(new ChaveString("022"));
	            
	            //DINHEIRO 
	            PlanoPagamento planoPagamento=cadastroPlanoPagto.busca(new ChaveInteira(1));
	            CSIDebug.println("\tinsere MacForma -> a.1");
	            //EXCLUI A MACRO OPERACAO 01 DOS PLANOS PELA INSTALACAO
	            planoPagamento.excluiMacroOperacao(new ChaveString("01"));
	            planoPagamento.incluiMacroOperacao(((Eventos) macForma).getChave(),"01");
	            
	            //CHEQUE
	            planoPagamento=cadastroPlanoPagto.busca(new ChaveInteira(2));
	            CSIDebug.println("\tinsere MacForma -> a.2");
	            //EXCLUI A MACRO OPERACAO 01 DOS PLANOS PELA INSTALACAO
	            planoPagamento.excluiMacroOperacao(new ChaveString("01"));
	            planoPagamento.incluiMacroOperacao(((Eventos) macForma).getChave(),"01");
	            //instalando os planos de pagamento definidos nas ParametrosGerais
	            //PROCURO PELAS ABERTURAS DE PAGAMENTO E ASSOCIO AS MACROS OPERACAO (ABRIR PLANOS DE PAGAMENTOS)
				try
				{
				    String aux=ParametrosGeraisPDV.getDescricao("DINHEIRO_PLANO_RECEBIMENTO").trim();
	                chave = Integer.parseInt(aux);
	                planoPagamento=cadastroPlanoPagto.busca(new ChaveInteira(chave));
	                CSIDebug.println("\tinsere MacForma -> a.3");
		            //EXCLUI A MACRO OPERACAO 01 DOS PLANOS PELA INSTALACAO
		            planoPagamento.excluiMacroOperacao(new ChaveString("01"));
		            planoPagamento.incluiMacroOperacao(((Eventos) macForma).getChave(),"01");
	            }
            	catch( Exception e)
            	{
            	    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Plano parametrizado nao utilizado!");
            	}            	
				try
				{
				    String aux = ParametrosGeraisPDV.getDescricao("CHEQUE_PLANO_RECEBIMENTO").trim();
	                chave = Integer.parseInt(aux);
	                planoPagamento=cadastroPlanoPagto.busca(new ChaveInteira(chave));
	                CSIDebug.println("\tinsere MacForma -> a.4");
		            //EXCLUI A MACRO OPERACAO 01 DOS PLANOS PELA INSTALACAO
		            planoPagamento.excluiMacroOperacao(new ChaveString("01"));
		            planoPagamento.incluiMacroOperacao(((Eventos) macForma).getChave(),"01");
	            }
            	catch( Exception e)
            	{
            	    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Plano parametrizado nao utilizado!");
            	}       
				
            }
			catch(ExcecaoObjetoInexistente e1)
			{
			}
			catch(ExcecaoObjetoJaExistente e1)
			{
			}
	
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			CSIDebug.println("\tComitei a transacao...");
	    }
        catch(Exception f)
        {
			f.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
        }
		}
		catch (ExcecaoCADFatal e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Instala as estruturas bases requeridas pelo PDV tais como:<br>
	 * <br>
	 * - Eventos de Status <br>
	 * <br>
	 * - Estados Pos-Inicializacao<br>
	 * <br>
	 * - Moedas<br>
	 * <br>
	 * - Macro-Operacoes-Base<br>
	 * <br>
	 * - Associacao Estados / Macro-Operacoes-Base<br>
	 * <br>
	 * - Teclas-Base<br>
	 * <br>
	 * - Associacao MacroOperacoes / Formas de Recebimento<br>
	 */
	public void instalarBase() throws ExcecaoErroCAD
	{
	    CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");
		//instala os Eventos de Status (representam eventos / status das teclas, janelas ou
		// displays do PDV)
		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();
		//Instalação dos estados bases PDV (instalarEstados)
		CSIDebug.println("\tInstalando Estados");
		instalarEstados();
		// Instala as moedas -> instalarMoedas 
		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();
		// Instala as MacroOperacoes -> instalarMacroOperacoes 
		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();
		// Instala as relacoes entre os estados pos inicializacao e as MacroOperacoes -> instalarMacroOperacoes X Estado
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		// Instala as teclas-base -> instalarTeclas
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();

		// Insere a macro de forma nas formas de recebimento
		CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
		insereMacForma();
		
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
