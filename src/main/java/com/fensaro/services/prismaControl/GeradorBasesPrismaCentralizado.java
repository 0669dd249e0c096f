/*
 * Builds the Prisma data files in two modes: a full base load driven by cargaDeBase, and batch
 * ("lote") files driven by inicializaProcessamentoLote, geraLotePrisma and
 * finalizaProcessamentoLote, called in that order because the last two use the writers the first
 * opens. Both modes pass a layout key (chaveLayout, rewritten before every generation) to
 * GeracaoPortaSaida. Base loads write files to a temporary directory, while batch entries are
 * rendered into the in-memory buffer bufferProcessamento and then copied line by line into the LOT
 * file. After a product base load, the product file is copied to the control directory, an
 * external program is launched, and each component's RTCL control file is rewritten. The two inner
 * classes let the output generator call back into this instance to choose which detail records
 * apply to each product or mercadologico object.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.ChaveDados;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhe;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.DUN14;
import com.fensaro.info.identificacoes.EAN;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBufferMemoria;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosCargaBase;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.prismaControl.dados.DadosComponentes;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoRtcl;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoDadoComponente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoLinhaRTCL;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoProgramaCobol;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class GeradorBasesPrismaCentralizado extends GeradorBasesPrisma
{
	/**
	 * Runtime used by ativaProgramaCobol to launch the external program; it is reassigned on every
	 * call.
	 */
	private Runtime                comando;
	/**
	 * Detail chooser for products (cadastro 9). It is built once in the constructor and reused by
	 * both base loads and batches.
	 */
	private DefineDetalheProduto   defDetProd;
	private DefineDetalheMercadologico   defDetMerc;
	/**
	 * Layout name handed to every geraPortaSaida call. It is shared mutable state: each path sets
	 * its value just before generating, so a call made without setting it would use whatever
	 * layout the previous call left.
	 */
	private ChaveString            chaveLayout;
	/**
	 * Buffered writer for the current LOT file. It is opened in inicializaProcessamentoLote,
	 * written and flushed per cadastro group in processaEntradasLote, and closed in
	 * finalizaProcessamentoLote.
	 */
	private BufferedWriter         arqLotePrisma;
	private FileWriter             arqLotePrismaFisico;
	/**
	 * In-memory output target for batch generation. It is cleared before each cadastro group, so
	 * its lines always belong to a single group when they are copied to the LOT file.
	 */
	private ProcessadorBufferMemoria bufferProcessamento;
    
	/**
	 * Adapter that forwards each product object the output generator evaluates to
	 * avaliaDetalheProd on the enclosing instance.
	 */
	private class DefineDetalheProduto implements DefinidoraDetalhe
	{
		DefineDetalheProduto()
		{
		}

		public DetalheSDI[] avaliaDetalhe(Object obj,DetalheSDI[] detalhes)
			throws ExcecaoNaoOcorreProcessamento
		{
			return GeradorBasesPrismaCentralizado.this.avaliaDetalheProd(obj,detalhes);	
		}
	}
	
	/**
	 * Adapter that forwards each mercadologico object to avaliaDetalheMercadologico on the
	 * enclosing instance.
	 */
	private class DefineDetalheMercadologico implements DefinidoraDetalhe
	{
		DefineDetalheMercadologico()
		{
		}
		public DetalheSDI[] avaliaDetalhe(Object obj,DetalheSDI[] detalhes)
			throws ExcecaoNaoOcorreProcessamento
		{
			return GeradorBasesPrismaCentralizado.this.avaliaDetalheMercadologico(obj,detalhes);
		}
	}

    /**
     * Gate read by geraLotePrisma together with the component flag; it starts as false. The
     * parameter of inicializaProcessamentoLote has the same name but is a separate variable.
     */
    private boolean                            processaLote = false;

    /**
     * Output generator shared by base loads (which write to file attributes) and batches (which
     * write to atrMem).
     */
    private GeracaoPortaSaida gps;

	/**
	 * Number of the LOT file currently open. It is the value read from ULG plus one, for example
	 * ULG 41 gives 42.
	 */
	private int ulgPrisma;
	
	/**
	 * Output attributes that point the generator at bufferProcessamento instead of a file. Batch
	 * generation always uses them.
	 */
	private AtributosBufferMemoria atrMem;
	
	/**
	 * When false, getAttrSaida returns null, so base-load generation receives no file attributes.
	 */
	private boolean geraArqBase;


	/**
	 * Wires the memory buffer into atrMem, builds the output generator over the register
	 * concentrator with the configured block size, and starts chaveLayout on the product base-load
	 * layout.
	 */
	public GeradorBasesPrismaCentralizado(ParametrosGP param)
           throws ExcecaoInicializacaoServico
	{
		super(param);
		
		bufferProcessamento = new ProcessadorBufferMemoria(0);
		atrMem = new AtributosBufferMemoria(null,bufferProcessamento);

	    AcessoCadastroSP acessoSP = new AcessoCadastroSP();
	    acessoSP.setTamanhoBloco(param.getTamanhoBloco());
	    gps = new GeracaoPortaSaida(new MapeadorDadosSaida(getConcentradorCadastros()),acessoSP);
        
		chaveLayout = new ChaveString(getNomeLayout(9,0));

        geraArqBase = param.getProcessaArquivo();		

		defDetProd = new DefineDetalheProduto();
		defDetMerc = new DefineDetalheMercadologico();
	}
	
	/**
	 * Launches an external program by picking the command line configured for the current os.name
	 * and putting the program into its last slot. The method is synchronized on this instance, so
	 * two launches from the same generator cannot overlap.
	 */
	private synchronized void ativaProgramaCobol(String programa) throws ExcecaoInicializacaoProgramaCobol
	{
	    try
	    {
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: ativaProgramaCobol: inicio :"+programa,Integer.MAX_VALUE);
	        ChaveString chaveString = new ChaveString(System.getProperty("os.name"));
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: ativaProgramaCobol: Chave gerada : "+System.getProperty("os.name"),Integer.MAX_VALUE);
	        
	        // If no command set is configured for this OS name, the lookup raises
	        // ExcecaoObjetoInexistente, which the catch at the end turns into
	        // ExcecaoInicializacaoProgramaCobol.
	        String comandoProg[] = parametrosGP.getConjuntoComandosRuntimeSO().busca(chaveString).getComandos();
	        
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: ativaProgramaCobol: Linha de comando acessada : ",Integer.MAX_VALUE);
	
	        // Overwrites the last element of the array returned by the lookup; the configured
	        // command is expected to reserve that slot for the program.
	        comandoProg[comandoProg.length-1] = programa;
	      
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: ativaProgramaCobol: Vai executar programa cobol ",Integer.MAX_VALUE);
	        
	        comando = Runtime.getRuntime();
	        Process processo = comando.exec(comandoProg);
	        InputStream erros = processo.getErrorStream();
	        // available() reports only the bytes already readable at this instant. The method does
	        // not wait for the process to finish, so it succeeds whenever nothing has reached
	        // stderr yet.
	        int qtdErros = erros.available();
	        
	        if(qtdErros!=0)
	          throw new ExcecaoInicializacaoProgramaCobol("GWPR0142");
	          
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: ativaProgramaCobol: programa executado com sucesso!!",Integer.MAX_VALUE);
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: ativaProgramaCobol: fim",Integer.MAX_VALUE);
	    }
	    catch(FileNotFoundException e)
	    {
	        throw new ExcecaoInicializacaoProgramaCobol("GWPR0086");
	    }
	    catch(IOException e)
	    {
	        throw new ExcecaoInicializacaoProgramaCobol("GWPR0045");
	    }
	    catch(ExcecaoObjetoInexistente e)
	    {
	        throw new ExcecaoInicializacaoProgramaCobol("XXXX");
	    }
	}

	/**
	 * Marks every listed component in its RTCL control file: it reads the file's first line,
	 * rebuilds it through DadosComponentes with setIndDisIm(true), and rewrites the file. The
	 * first failing component stops the loop, leaving earlier components already updated.
	 */
	private void atualizaRTCL(String[] componentes)
		throws ExcecaoLocal
	{
		CSIDebug.println("** GeradorBasesPrismaCentralizado: atualizaRTCL : inicio",Integer.MAX_VALUE);
		for(int i = 0; i<componentes.length; i++)
		{
			// Blank or whitespace-only codes are skipped. parseInt still receives the untrimmed
			// string, so a code such as " 12" raises NumberFormatException.
			if(componentes[i].trim().length() != 0)
			{
				try
				{	
				    DadosComponentes dadosComp = DadosComponentes.montaDadosComponentes(Integer.parseInt(componentes[i]),readRTCL(componentes[i]));
					dadosComp.setIndDisIm(true);
					CSIDebug.println("** GeradorBasesPrismaCentralizado: atualizaRTCL : vai atualziar o RTCL",Integer.MAX_VALUE);
					writeRTCL(componentes[i],dadosComp.getLinhaRtcl());
					CSIDebug.println("** GeradorBasesPrismaCentralizado: atualizaRTCL : Atualizou o RTCL",Integer.MAX_VALUE);
				}
				catch(ExcecaoConstrucaoDadoComponente e)
				{
					throw new ExcecaoLocal("GWPR0146",e);
				}
				catch(ExcecaoArquivoNaoExiste e)
				{
					throw new ExcecaoLocal("GWPR0030",e);
				}
				catch(ExcecaoAcessoArquivo e)
				{
					throw new ExcecaoLocal("GWPR0031",e);
				}
				catch(ExcecaoConstrucaoLinhaRTCL e)
				{
					throw new ExcecaoLocal("GWPR0032",e);
				}
			}
		}
		CSIDebug.println("** GeradorBasesPrismaCentralizado: atualizaRTCL: fim",Integer.MAX_VALUE);
	}
	
	/**
	 * Keeps the given details unchanged only when the mercadologico's level identifies
	 * mercadologicos. Otherwise it throws ExcecaoNaoOcorreProcessamento with PR01 for that object.
	 */
	private DetalheSDI[] avaliaDetalheMercadologico(Object obj,DetalheSDI[] detalhes)
		throws ExcecaoNaoOcorreProcessamento
	{
		CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheMercadologico: inicio",Integer.MAX_VALUE);
		Mercadologico merc = (Mercadologico)obj;	
		
		if(merc.getNivel().getIdentificaMercadologico())
		{
			CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheMercadologico: fim",Integer.MAX_VALUE);
			return detalhes;
		}
		else
			throw new ExcecaoNaoOcorreProcessamento("PR01");
	}

	/**
	 * Chooses the detail records for one product. A Cesta gets four slots: [0] I1, [1] I9, [2] C,
	 * [3] M. Any other product gets two slots: [0] its own type, [1] M. Its own type is I9 when it
	 * belongs to a basket, or else the barcode type from verificaTipoCodigo (D or I0). Example:
	 * for a non-basket product with a DUN14 code and details [I0, D, M], the type is "D" and the
	 * result is [D, M].
	 */
	private DetalheSDI[] avaliaDetalheProd(Object obj,DetalheSDI[] detalhes)
		throws ExcecaoNaoOcorreProcessamento
	{ 
		CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: inicio",Integer.MAX_VALUE);
		Produto prod = (Produto)obj;
	    // Stays empty when the product has no automation code, so slot 0 is then filled only by a
	    // detail whose type is the empty string.
	    String tipo = new String();
	    DetalheSDI [] strRet = new DetalheSDI [2]; 

		CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: verificando instancia de Produto",Integer.MAX_VALUE);
	    if (prod instanceof Cesta)
	    {
	        tipo="I1";
	        strRet  = new DetalheSDI [4]; 
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: instancia --> CESTA ",Integer.MAX_VALUE);
	    }
	    
	 	else 
	 	{
	 		ConjuntoProduto conjProd = prod.getCesta();
	        // Being a member of a non-empty basket takes precedence over the product's own barcode
	        // when choosing its type.
	        if ( conjProd != null &&  conjProd.elementos().hasMoreElements())
	        {
	            tipo="I9";
	            CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: instancia --> ELEMENTO",Integer.MAX_VALUE);
	        }
	        else
	        {	                	        
	            //ASSUME QUE O PRODUTO TEM APENAS UM CODIGO DE BARRA
	            Enumeration enumeration = prod.getCodigosAutomacao().elementos();
	            
	            if(enumeration.hasMoreElements())
	            {
	            	CodAutomacao codAutomacao = (CodAutomacao)enumeration.nextElement();
					CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: verificando o tipo do codigo do produto",Integer.MAX_VALUE);
	                tipo = verificaTipoCodigo(codAutomacao);
	            }
	        }
	    }
	    CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: Vou iniciar o for.... Tamanho detalhes "+detalhes.length,Integer.MAX_VALUE);
	
	    for(int i=0; i<detalhes.length; i++)
	    {       
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: tipo "+detalhes[i].getTipo()+" >>"+tipo,Integer.MAX_VALUE);
	        // A detail matching the chosen type always goes to slot 0. Only the non-matching
	        // details are checked for M, I9 and C, and when several details share a type, the last
	        // one wins.
	        if(detalhes[i].getTipo().equalsIgnoreCase(tipo))
	        {                                   
	            CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: tipo "+detalhes[i].getTipo(),Integer.MAX_VALUE);
	            strRet[0] = detalhes[i];
	        }
			else
			{
				if(detalhes[i].getTipo().equalsIgnoreCase("M"))
				{     
					// M always fills the last slot: index 1 for plain products and 3 for baskets.
					strRet[strRet.length-1] = detalhes[i];
				}
				if(obj instanceof Cesta)
				{
					if(detalhes[i].getTipo().equalsIgnoreCase("I9"))
					{
						CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: tipo "+detalhes[i].getTipo(),Integer.MAX_VALUE);
						strRet[1] = detalhes[i];
					}
					if(detalhes[i].getTipo().equalsIgnoreCase("C"))
					{
						CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: tipo "+detalhes[i].getTipo(),Integer.MAX_VALUE);
						strRet[2] = detalhes[i];
					}
				}
			}
	    }

	    // A product whose main detail has no field list is rejected with SDIPIE19. Baskets must
	    // also have field lists for their I9, C and M details.
	    if(strRet[0].getListaCampo() == null)
	    {
	    	CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: Excecao levantada, produto nao pode ser processado",Integer.MAX_VALUE);
	    	throw new ExcecaoNaoOcorreProcessamento("SDIPIE19");
		}
		
		if(obj instanceof Cesta)
		{
			if((strRet[0].getListaCampo() == null)||
			   (strRet[1].getListaCampo() == null)||
			   (strRet[2].getListaCampo() == null)||
			   (strRet[3].getListaCampo() == null))
			{
				CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: Excecao levantada, produto nao pode ser processado",Integer.MAX_VALUE);
	    		throw new ExcecaoNaoOcorreProcessamento("SDIPIE19");
			}
		}
		
		for(int i=0; i<strRet.length; i++)//DEBUG
		{
			CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: det["+i+"] ==> "+strRet[i].getNomeExterno(),Integer.MAX_VALUE);
		}
		
		CSIDebug.println("** GeradorBasesPrismaCentralizado: avaliaDetalheProd: inicio",Integer.MAX_VALUE);
	    return strRet;
	}

	/**
	 * Runs only when getExisteComponentePrisma() is 1; otherwise it returns without doing
	 * anything. Bank 100 loads products: the superclass load runs first, then the product and
	 * mercadologico bases are generated, then the product file is released, and RTCL is updated
	 * last, so RTCL changes only after a successful release. Bank 102 generates the
	 * credit-information base (cadastro 20) without a detail chooser and without a release. Any
	 * other bank is rejected.
	 */
	protected void cargaDeBase(int banco,DadosCargaBase dadosCarga)
	throws ExcecaoNaoLocal
	{
	    CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: inicio",Integer.MAX_VALUE);
	  
      CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: existeComponente = "+getExisteComponentePrisma(),Integer.MAX_VALUE);
      
      if(getExisteComponentePrisma() == 1)
      {
          CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Selecionando tipo de banco...",Integer.MAX_VALUE);
          
          switch(banco)
          {
              case 100:
                              CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Banco de produtos...",Integer.MAX_VALUE);
                              CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Chamando execucao da super classe...",Integer.MAX_VALUE);
              
                              super.cargaDeBase(banco,dadosCarga);
              
                              // Both processaCadastro calls below use the layout value set here.
                              chaveLayout.setValor(getNomeLayout(9,0));
                              CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Chamando processamento dos cadastros de produto...",Integer.MAX_VALUE);
                              processaCadastro(parametrosGP.getArqBaseProduto(),9,defDetProd);
                              CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Chamando processamento dos cadastros de mercadologico...",Integer.MAX_VALUE);
                              processaCadastro(parametrosGP.getArqBaseMercadologico(),7,defDetMerc);
                              
                              CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Vai liberar a base...",Integer.MAX_VALUE);
                              try
                              {
                                  liberaCargaDeBase();
                              }
                              catch(ExcecaoLocal e)
                              {
                                  throw new ExcecaoNaoLocal(e,"GWPR0090");
                              }
                              
                              CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Vai atualizar o RTCL...",Integer.MAX_VALUE);
                              try
                              {
                                    atualizaRTCL(dadosCarga.getCodigosComponente());
                              }
                              catch(ExcecaoLocal e)
                              {
                                  throw new ExcecaoNaoLocal(e,"GWPR0145");
                              }
                              
                          break;
               case 102:                         
                          
                              CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Banco de informacoes de credito...",Integer.MAX_VALUE);
                               
                              chaveLayout.setValor(getNomeLayout(20,0));
                              CSIDebug.println("** GeradorBasesPrismaCentralizado: cargaDeBase: Chamando processamento dos cadastros de informacoes de credito...",Integer.MAX_VALUE);
                              processaCadastro(parametrosGP.getArqBaseListaNegra(),20,null);     
              
                          
                          break; 
              default:
                  throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("ERRO NO TIPO DE CADASTRO"));
          }
          

	   }        
	}

	/**
	 * Closes the LOT file opened by inicializaProcessamentoLote. The BufferedWriter is closed
	 * before its FileWriter so that buffered lines are written out first.
	 */
	public void finalizaProcessamentoLote() 
		throws ExcecaoAcessoArquivo
	{
	    CSIDebug.println("** GeradorBasesPrismaCentralizado: finalizaProcessamentoLote: inicio",Integer.MAX_VALUE);
	    
		if(getExisteComponentePrisma() == 1)
		{
			try
			{
				arqLotePrisma.close();
				arqLotePrismaFisico.close();
			}
			catch(IOException e)
			{
			    CSIDebug.println("** GeradorBasesPrismaCentralizado: finalizaProcessamentoLote: Erro no fechamento do arquivo de lote --> " + e,Integer.MAX_VALUE);
				throw new ExcecaoAcessoArquivo("GWPR0015",e);
			}
		}
		CSIDebug.println("** GeradorBasesPrismaCentralizado: finalizaProcessamentoLote: fim",Integer.MAX_VALUE);
	}

	/**
	 * Writes one batch of processing results into the open LOT file. Results are grouped by
	 * cadastro and each group is generated and appended in turn. Nothing happens unless the
	 * component flag is 1 and the processaLote field is true.
	 */
	public void geraLotePrisma(ResultadoProcessamento[] bufferLotes)
	    throws ExcecaoAcessoArquivo,
		   ExcecaoNaoLocal

	{
		HashMap              lotesCad = null;

		CSIDebug.println("** GeradorBasePrismaCentralizado: geraLotePrisma: inicio",Integer.MAX_VALUE);
		CSIDebug.println("** GeradorBasePrismaCentralizado: geraLotePrisma: processaLote ==> "+processaLote+" existeComponentePrisma --> "+getExisteComponentePrisma(),Integer.MAX_VALUE);
		if(getExisteComponentePrisma() == 1 && processaLote)
		{
		    lotesCad = separaEntradaLotePorCadastro(bufferLotes);
            processaEntradasLote(lotesCad);
		}
		CSIDebug.println("** GeradorBasePrismaCentralizado: geraLotePrisma: fim",Integer.MAX_VALUE);
	}

    /**
     * Builds file output attributes, made of the temporary Prisma base directory plus the given
     * file name, for base-load generation. Returns null when geraArqBase is false.
     */
    private AtributosEntradaSaida getAttrSaida(String idfAttr)
	{
	    CSIDebug.println("** GeradorBasePrismaCentralizado: getAttrSaida: inicio",Integer.MAX_VALUE);
	    
	    CSIDebug.println("** GeradorBasePrismaCentralizado: getAttrSaida: nome do arquivo --> "+idfAttr,Integer.MAX_VALUE);
	    CSIDebug.println("** GeradorBasePrismaCentralizado: getAttrSaida: geraArquivo da Base ? --> "+geraArqBase,Integer.MAX_VALUE);
	    
        if(geraArqBase)
        {
	        AtributosArquivo atr;
            
            atr = new AtributosArquivo();
    		atr.setCaminho(parametrosGP.getCaminhoArquivoTmpBasePrisma());
    		atr.setFileName(idfAttr);
            
		    CSIDebug.println("** GeradorBasePrismaCentralizado: getAttrSaida: fim",Integer.MAX_VALUE);
        	return atr;
        }
        else
        {
            CSIDebug.println("** GeradorBasePrismaCentralizado: getAttrSaida: fim",Integer.MAX_VALUE);
            return null;
        }
	}

	/**
	 * Maps a cadastro type to its configured layout name. Type 9 gives the base-load layout when
	 * tipoProcessamento is 0 and the product batch layout otherwise. Type 7 gives the
	 * mercadologico layout and type 20 the blacklist layout; tipoProcessamento is ignored for
	 * both. Any other type falls back to the product batch layout.
	 */
	private String getNomeLayout(int tipoCadastro,int tipoProcessamento)
	{
	    CSIDebug.println("** GeradorBasesPrismaCentralizado: getNomeLayout: inicio",Integer.MAX_VALUE);
	    
	    CSIDebug.println("** GeradorBasesPrismaCentralizado: getNomeLayout: vai pegar o nome do layout --> "+tipoCadastro,Integer.MAX_VALUE);
	    
	    switch(tipoCadastro)
        {
            case 9: //Prod
                    if(tipoProcessamento==0) //Carga de base
                    {
                        CSIDebug.println("** GeradorBasesPrismaCentralizado: getNomeLayout: layout de carga de base --> "+parametrosGP.getNomeLayoutCargaBase(),Integer.MAX_VALUE);
                        return parametrosGP.getNomeLayoutCargaBase();
                    }
                    else //Lote
                    {
                        CSIDebug.println("** GeradorBasesPrismaCentralizado: getNomeLayout: layout de lote --> "+parametrosGP.getNomeLayoutLoteProduto(),Integer.MAX_VALUE);
                        return parametrosGP.getNomeLayoutLoteProduto();
                    }
            case 7: //Mercadologico
                    return parametrosGP.getNomeLayoutMercadologico();
            case 20: //Lista Negra
                    return parametrosGP.getNomeLayoutListaNegra();
            default:
                    return parametrosGP.getNomeLayoutLoteProduto();
                    
        }   
	}

    /**
     * Opens a new LOT file for this batch when the component flag is 1 and the processaLote
     * argument is true. The file number is ULG plus one. This method does not write the new number
     * back to ULG.
     */
    public void inicializaProcessamentoLote(boolean processaLote)
           throws ExcecaoAcessoArquivo, 
           		  ExcecaoArquivoNaoExiste,
           		  ExcecaoNaoLocal
	{

        CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: processaLote --> "+processaLote,Integer.MAX_VALUE);

        CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: existeComponentePrisma --> "+getExisteComponentePrisma(),Integer.MAX_VALUE);
        
        if ((getExisteComponentePrisma() == 1)&&(processaLote))
        {
            int ulg=0;
            String ulgAtu;
            
            String nomeArqLote;
            File arqRtc;
            
            try
            {
                CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: buscando ULG",Integer.MAX_VALUE);
               ulg = readULG();
               CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: valor da ulg --> "+ulg,Integer.MAX_VALUE);
            }
            catch(ExcecaoAcessoRtcl e)
            {
                CSIDebug.println("GeradorBasePrismaCentralizado: inicializaProcessamentoLote : ERRO NO ACESSO AO ARQUIVO ULG: " + e,Integer.MAX_VALUE);
                throw new ExcecaoNaoLocal(e);
            }

            CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: buscando tipo de banco",Integer.MAX_VALUE);

            CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: incrementando a ulgPrisma",Integer.MAX_VALUE);
                    
            ulgPrisma = ulg + 1;
                                
            CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: ulgPrisma --> "+ulgPrisma,Integer.MAX_VALUE);
                                
            ulgAtu = String.valueOf(ulgPrisma);
                                
            CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: ulgATUAL -> "+ulgAtu,Integer.MAX_VALUE);
                       		    
            // The name is the batch directory, a separator, "LOT", and the number padded with '0'
            // to five characters by StringUtil.completaString.
            nomeArqLote = parametrosGP.getCaminhoArqLotePrisma()+
                          File.separator+
                          "LOT"+
                          StringUtil.completaString(ulgAtu,5,'0',true);
                       		    
            CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: caminho do arquivoLOTE --> " + nomeArqLote,Integer.MAX_VALUE);
            CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: criando o arquivo ",Integer.MAX_VALUE);
                                
            arqRtc = new File(nomeArqLote);
            // An existing file with this number is never overwritten; the method raises GWPR0031
            // wrapped in ExcecaoNaoLocal instead.
            if(arqRtc.exists())
            {
                CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: erro -> arquivo ja existe",Integer.MAX_VALUE);
                throw new ExcecaoNaoLocal(new ExcecaoAcessoRtcl("GWPR0031"));
            }

            try
            {
                arqLotePrismaFisico = new FileWriter(arqRtc);
                arqLotePrisma = new BufferedWriter(arqLotePrismaFisico);
                CSIDebug.println("** GeradorBasePrismaCentralizado: inicializaProcessamentoLote: arquivo criado",Integer.MAX_VALUE);
            }
			catch(FileNotFoundException e)
			{
				throw new ExcecaoArquivoNaoExiste("GWPR0138",e);
			}
            catch(IOException e)
            {
                throw new ExcecaoAcessoArquivo("GWPR0015",e);
            }

        }

	}

   /**
    * Copies the product base file from the temporary directory to the control directory and then
    * launches the configured load program. The paths are joined by plain concatenation, so both
    * directory parameters must end with a separator. A failed copy aborts before the program runs.
    */
   private void liberaCargaDeBase()
                throws ExcecaoLocal
   {

      String fonte;
      String destino;
      
      CSIDebug.println("** GeradorBasesPrismaCentralizado: liberCargaDeBase: inicio",Integer.MAX_VALUE);
      
      fonte = parametrosGP.getCaminhoArquivoTmpBasePrisma()+parametrosGP.getArqBaseProduto();
      
      CSIDebug.println("** GeradorBasesPrismaCentralizado: liberCargaDeBase: diretorio fonte --> "+fonte,Integer.MAX_VALUE);
      
      destino = parametrosGP.getCaminhoArqCtrlPrisma()+parametrosGP.getArqBaseProduto();
      
      CSIDebug.println("** GeradorBasesPrismaCentralizado: liberCargaDeBase: diretorio destino --> "+destino,Integer.MAX_VALUE);
      
      CSIDebug.println("** GeradorBasesPrismaCentralizado: liberCargaDeBase: copiando arquivo para o diretorio destino...",Integer.MAX_VALUE);
      
      try
      {
        ArquivoUtil.copiaArquivo(fonte,destino);
      }
      catch(IOException e)
      {
        throw new ExcecaoLocal("",e);
      }
      
      CSIDebug.println("** GeradorBasesPrismaCentralizado: liberCargaDeBase: arquivo copiado com sucesso",Integer.MAX_VALUE);
      
	  CSIDebug.println("** GeradorBasesPrismaCentralizado: liberCargaDeBase: chamando o programa cobol para gerar a base...",Integer.MAX_VALUE);

      
      try
      {

	      Runtime.getRuntime();
	      
	      ativaProgramaCobol(parametrosGP.getLinhaChamadaCarga());
	  
      }
      catch(ExcecaoInicializacaoProgramaCobol e)
      {
          CSIDebug.println(e);
          throw new ExcecaoLocal("GWPR0144",e);
      }
      
      CSIDebug.println("** GeradorBasesPrismaCentralizado: liberCargaDeBase: programa cobol de geracao de base executado...",Integer.MAX_VALUE);
	}

	/**
	 * Generates a whole base for one cadastro type into the file named by fileName, or with null
	 * attributes when geraArqBase is false. It uses the current chaveLayout, and uses the detail
	 * chooser only when one is given. Generator failures are rewrapped with code GWPR0061.
	 */
	private void processaCadastro(String fileName,int tipoCadastro,DefinidoraDetalhe defDet)
		throws ExcecaoNaoLocal
	{
	    try
	    {
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: processaCadastro: vai chamar o SDI para "+tipoCadastro,Integer.MAX_VALUE);

            if(defDet!=null)
                gps.geraPortaSaida(chaveLayout,getAttrSaida(fileName),tipoCadastro,0,1,defDet);
            else
                gps.geraPortaSaida(chaveLayout,getAttrSaida(fileName),tipoCadastro,0,1);         
	        
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: processaCadastro: voltou do SDI OK --- BASE GERADA "+tipoCadastro,Integer.MAX_VALUE);

	    }
	    catch(ExcecaoLocal e)
	    {
	        CSIDebug.println("** GeradorBasesPrismaCentralizado: processaCadastro: ERRO NO PROCESSAMENTO DA BASE "+tipoCadastro,Integer.MAX_VALUE);
	        throw new ExcecaoNaoLocal(e,"GWPR0061");
	    }

	}

	/**
	 * For each cadastro group (processed in HashMap order, which is unspecified), it clears the
	 * buffer, builds one ChaveDados per entry from the entry's key and operation, generates into
	 * memory, and appends the buffer lines to the LOT file, flushing once per group. Layout and
	 * detail chooser depend only on the group's type: 9 uses the product batch layout with
	 * defDetProd, 7 uses the mercadologico layout with defDetMerc, and 20 uses the blacklist
	 * layout with no chooser.
	 */
	private void processaEntradasLote(HashMap entLotes)
		    throws ExcecaoNaoLocal,
			       ExcecaoAcessoArquivo
	{

		Vector             elementos;
		DefinidoraDetalhe  defDet = null;
		int                tipoCadastro;
		ResultadoProcessamento entrada;
		Chave chaveOriginal = null;
		Integer chave;
		ChaveDados[] listaChavesDados;
		Iterator it = entLotes.keySet().iterator();

		while(it.hasNext())
		{
		    bufferProcessamento.clear();
		    chave    = (Integer) it.next();
		    elementos = (Vector) entLotes.get(chave);
		    tipoCadastro = chave;
	
		    // Reset for each group so that a type without a chooser, such as 20, does not inherit
		    // the previous group's chooser.
		    defDet = null;
		    
            listaChavesDados = new ChaveDados[elementos.size()];
            
		    for(int k=0; k<elementos.size();k++)
		    {
    			entrada  = (ResultadoProcessamento)elementos.elementAt(k);
    	
    			switch (tipoCadastro)
    			{
    				case 9 : // produtos
    				                chaveOriginal = entrada.getChaveEntrada();
    				                defDet = defDetProd;
    				                chaveLayout.setValor(getNomeLayout(tipoCadastro,1));
    				                break;
    				                
    				case 7 : // mercadologico
                                    chaveOriginal = entrada.getChaveEntrada();
                                    defDet = defDetMerc;
                                    chaveLayout.setValor(getNomeLayout(tipoCadastro,0));
                                    break;

                    case 20 : // listas negras
                                    chaveOriginal = entrada.getChaveEntrada();
                                    chaveLayout.setValor(getNomeLayout(tipoCadastro,0));
                                    break;

                    default:
                                    break;
    			}

            
            listaChavesDados[k]= new ChaveDados(tipoCadastro,chaveOriginal,entrada.getOperacao());
                			
		    }

            try
            {
                // Without a chooser the generator uses its overload that takes no
                // DefinidoraDetalhe.
                if(defDet == null)
                {
                    gps.geraPortaSaida(chaveLayout,atrMem,listaChavesDados);
                }
                else
                    gps.geraPortaSaida(chaveLayout,atrMem,listaChavesDados,defDet);
            }
            catch(ExcecaoLocal e)
            {
                throw new ExcecaoNaoLocal(e,"GWPR0061");
            }
            
            try
            {
                for(int i=0; i<bufferProcessamento.getLineCount();i++)
                {
                    arqLotePrisma.write(bufferProcessamento.readLine(i));
                    arqLotePrisma.newLine();
                }
                
                arqLotePrisma.flush();
            }
            catch(IOException e)
            {
                CSIDebug.println("** GeradorBasesPrismaCentralizado: processaEntradasLote: ERRO NA ESCRITA NO ARQUIVO DE LOTE: " + e,Integer.MAX_VALUE);
                throw new ExcecaoAcessoArquivo("GWPR0015",e);
            }
            catch(ExcecaoErroLeitura e)
            {
                throw new ExcecaoAcessoArquivo("GWPR0015",e);
            }

		}

	}

	/**
	 * Returns the first line of the component's RTCL file, whose name is "RTCL" plus the code
	 * padded with '0' to three characters, in the control directory. Returns "0" when the file
	 * does not exist and null when the file is empty. Other read errors raise GWPR0015.
	 */
	private String readRTCL(String numComp)
			throws ExcecaoArquivoNaoExiste,
				   ExcecaoAcessoArquivo
	{
		CSIDebug.println("** GeradorBasesPrismaCentralizado: readRTCL: inicio",Integer.MAX_VALUE);

        FileReader fr;
		BufferedReader br;
		String nomeArq = "";
		String linha = "0";
		nomeArq = "RTCL"+StringUtil.completaString(numComp,3,'0',true);

		try
		{

			fr = new FileReader(getParametrosGP().getCaminhoArqCtrlPrisma()+File.separator+nomeArq);

			br = new BufferedReader(fr);

			linha = br.readLine();

			br.close();

		}
		catch(FileNotFoundException e)
		{
		    CSIDebug.println("** GeradorBasesPrismaCentralizado: readRTCL: Arquivo nao encontrado",Integer.MAX_VALUE);
		}
 		catch(IOException e)
 		{
 		    CSIDebug.println("** GeradorBasesPrismaCentralizado: readRTCL: Problemas de IO",Integer.MAX_VALUE);
 			throw new ExcecaoAcessoArquivo("GWPR0015",e);
 		}
		CSIDebug.println("** GeradorBasesPrismaCentralizado: readRTCL: fim",Integer.MAX_VALUE);
		return linha;

	}

    /**
     * Reads the last batch number from the first line of the ULG control file, trimmed; a
     * non-numeric line raises NumberFormatException. If ULG does not exist, it is created
     * containing "00000" and 0 is returned, so the first LOT file becomes number 1.
     */
    private int readULG() throws ExcecaoAcessoRtcl
    {
        FileReader fr;
		BufferedReader br;
		try
		{
			fr = new FileReader(parametrosGP.getCaminhoArqCtrlPrisma()+File.separator+"ULG");

			br = new BufferedReader(fr);

			String ulg = br.readLine();

            CSIDebug.println("** GeradorBasesPrismaCentralizado: readULG: ULG = "+ulg,Integer.MAX_VALUE);

			return Integer.parseInt(ulg.trim());
		}

		catch(FileNotFoundException e)
		{
            CSIDebug.println("** GeradorBasesPrismaCentralizado: readULG: Erro na leitura do ULG: " + e,Integer.MAX_VALUE);
            
            // cria o arquivo ULG zerado quando ainda nao existe
            try
            {
				FileOutputStream fos = new FileOutputStream(parametrosGP.getCaminhoArqCtrlPrisma()+File.separator+"ULG");
				BufferedOutputStream bos = new BufferedOutputStream(fos);

				String ulg = "00000";
				byte[] byteULG;
				
				byteULG = ulg.getBytes();

				bos.write(byteULG);
				bos.flush();
				bos.close();
				fos.close();
			}
			catch(Exception ex)
			{
				CSIDebug.println("** GeradorBasesPrismaCentralizado: readULG: Erro de acesso ao arquivo ULG" + ex,Integer.MAX_VALUE);
				throw new ExcecaoAcessoRtcl("PR001");
			}

			return 0;
		}
		catch(IOException e)
		{
			throw new ExcecaoAcessoRtcl("PR001");
		}


    }

	/**
	 * Groups the non-null results by getCadastro() into a HashMap from Integer to Vector, keeping
	 * input order within each group. For example, results with cadastros 9, 7, 9 give {9: [r0,
	 * r2], 7: [r1]}. Null slots are skipped, and an empty or all-null array gives an empty map.
	 */
	private HashMap separaEntradaLotePorCadastro(ResultadoProcessamento[] v)
    {
        HashMap            LotesCad = new HashMap();
        Vector             vCad;

        CSIDebug.println("** GeradorBasesPrismaCentralizado: separaEntradaLotePorCadastro: Inicio -> vector --> " + v,Integer.MAX_VALUE);
        
        for(int i=0; i < v.length; i++)
        {
            if(v[i] != null)
            {
                CSIDebug.println("** GeradorBasesPrismaCentralizado: separaEntradaLotePorCadastro: entrada de lote --> " + v[i].getEntradaProcessamento(),Integer.MAX_VALUE);
                vCad = (Vector) LotesCad.get(new Integer(v[i].getCadastro()));

	            if(vCad==null)
	            {
	                vCad = new Vector();
	                LotesCad.put(new Integer(v[i].getCadastro()),vCad);
	            }

                vCad.addElement(v[i]);

            }

        }

        return LotesCad;
    }

	/**
	 * Classifies an automation code for detail selection. It joins the code and its check digit,
	 * strips leading zeros (for example "0001234" becomes "1234"), and builds a barcode from the
	 * result. The method returns "D" when the barcode is both an EAN and a DUN14, "I0" for any
	 * other EAN, and "" for another valid code type. An empty string after stripping, or a failing
	 * digit check, raises SDIPIE19.
	 */
	private String verificaTipoCodigo(CodAutomacao codAutomacao)
			throws ExcecaoNaoOcorreProcessamento
	{
		String retorno="";
		
		CSIDebug.println("** GeradorBasesPrismaCentralizado: verificaTipoCodigo: inicio",Integer.MAX_VALUE);
		
		String codigo = String.valueOf(codAutomacao.getCodigo()) + codAutomacao.getDigito();
		
		CSIDebug.println("** GeradorBasesPrismaCentralizado: verificaTipoCodigo: codigo de automacao --> "+codigo,Integer.MAX_VALUE);
		
		int i;
		// The empty loop body is intended; the loop only advances i past the leading '0'
		// characters.
		for(i=0; (i<codigo.length()) && (codigo.charAt(i)=='0'); i++);
		String codigoSemZero = codigo.substring(i);
		
		CSIDebug.println("** GeradorBasesPrismaCentralizado: verificaTipoCodigo: codigo de automacao sem zeros --> "+codigoSemZero,Integer.MAX_VALUE);
		
		CodigoBarras codBarras = InterpretadorCodigosBarras.constroiCodigos(codigoSemZero);
		
		CSIDebug.println("** GeradorBasesPrismaCentralizado: verificaTipoCodigo: codigo de barras  --> "+codBarras.getChave(),Integer.MAX_VALUE);
		
		if((codigoSemZero.length()>0) && (codBarras.validaDigito()))
		{
			if (codBarras instanceof EAN)
			{
        		if (codBarras instanceof DUN14)
        		{
            		retorno = "D";
					CSIDebug.println("** GeradorBasesPrismaCentralizado: verificaTipoCodigo: tipo de codigo --> DUN14",Integer.MAX_VALUE);
       			}
        		else
        		{
            		retorno = "I0";
					CSIDebug.println("** GeradorBasesPrismaCentralizado: verificaTipoCodigo: tipo de codigo --> EAN13",Integer.MAX_VALUE);
 				}
        	} 

			return retorno;
		}
		else
			throw new ExcecaoNaoOcorreProcessamento("SDIPIE19");
    }

	/**
	 * Replaces the component's RTCL file in the control directory with the given line. It deletes
	 * the file, then writes the line's bytes in the platform default charset with no line
	 * terminator. The path is joined by plain concatenation, so the control directory parameter
	 * must end with a separator.
	 */
	private void writeRTCL(String numComp, String linha)
			throws ExcecaoArquivoNaoExiste,
				   ExcecaoAcessoArquivo
	{
		CSIDebug.println("** GeradorBasesPrismaCentralizado: writeRTCL: linha a ser escrita no arquivo --> " + linha,Integer.MAX_VALUE);

		String numero = StringUtil.completaString(numComp,3,'0',true);
		CSIDebug.println("** GeradorBasesPrismaCentralizado: writeRTCL  "+numComp,19);
        CSIDebug.println("** GeradorBasesPrismaCentralizado: writeRTCL  : gerBasesPrisma.getParametorsGP().getCaminhoArqCtrlPrisma() :"+parametrosGP.getCaminhoArqCtrlPrisma()+numComp,19);
        File arq = new File(parametrosGP.getCaminhoArqCtrlPrisma()+"RTCL"+numero);
            
		arq.delete();
		CSIDebug.println("** GeradorBasesPrismaCentralizado: writeRTCL  : Apagou o RTCL"+numComp,19); 
		try
		{
			FileOutputStream fos = new FileOutputStream(parametrosGP.getCaminhoArqCtrlPrisma()+"RTCL"+numero);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
		    byte [] byteLinha = linha.getBytes();
			bos.write(byteLinha);
			bos.flush();

			CSIDebug.println("** GeradorBasesPrismaCentralizado: writeRTCL  : Escreveu o RTCL"+numComp,19);
		}
		catch(FileNotFoundException e)
		{
			CSIDebug.println("** GeradorBasesPrismaCentralizado: writeRTCL  : FileNotFoundException"+numComp,19);
			throw new ExcecaoArquivoNaoExiste("GWPR0030",e);
		}
		catch(IOException e)
		{
			CSIDebug.println("** GeradorBasesPrismaCentralizado: writeRTCL  : IOException"+numComp,19);
			throw new ExcecaoAcessoArquivo("GWPR0031",e);
		}

	}

}
