/*
 * Manages entry databases by passing the file and database work to an IntGerenciadorDados. Logical
 * base names become physical database numbers through the static MapeamentoBancoCadastro mapping
 * and IntConstantesLote.getBanco. geraBase, criaBackupBase and geraBaseZipUnico follow the same
 * order: resolve the physical numbers, shut those databases down, work on their files, then reopen
 * them in a finally block once the shutdown has been attempted. geraLote processes the entries
 * first and then packs and deletes the success database. Both fields are set once in the
 * constructor.
 */
package com.fensaro.services.gerenciadorEntradasSC.impl;

import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasSC.IntGerenciadorEntradasSC;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Esta classe implementa o Gerenciador de Entradas.
 *
 */
public class GerenciadorEntradasSC implements IntGerenciadorEntradasSC
{
	/**
	 * Every method that delegates uses this field without a null check, so a null espelho fails
	 * with NullPointerException on first use.
	 */
	private IntGerenciadorDados gerenciadorEspelho = null;
	/**
	 * Only returned by getBancoCadastro. The lookups below call MapeamentoBancoCadastro's static
	 * methods and do not read this instance.
	 */
	private MapeamentoBancoCadastro bancoCadastro = null;
	

	/**
	 * Shuts one database down, packs it to caminho.trim()+arquivo and then deletes it. For
	 * example, caminho " /lotes/ " and arquivo "a1" give "/lotes/a1"; arquivo itself is not
	 * trimmed.
	 */
	public void compactaBase(
		String baseLogica,
		boolean hoje,
		String caminho,
		String arquivo)
		throws ExcecaoBancoEntradasInvalido,ExcecaoDAL
	{
		CSIDebug.println("GerenciadorEntradasSC -> compactaBase -> inicio");
		String nomeBanco = baseLogica;
		CSIDebug.println("GerenciadorEntradasSC -> compactaBase -> shutdown base espelho hoje + " + nomeBanco,13);
		try
		{
			gerenciadorEspelho.shutdownBase(nomeBanco);
		}
		catch(ExcecaoBancoEntradasInvalido e)
		{
			// A base the delegate rejects is replaced by an empty entries repository, so the pack
			// and delete steps below still have a database to act on.
			gerenciadorEspelho.criaRepositorioEntradasVazio(nomeBanco);
		}
		CSIDebug.println("GerenciadorEntradasSC -> compactaBase -> shutdown base espelho hoje Ok",13);
		CSIDebug.println("GerenciadorEntradasSC -> compactaBase -> compacta base espelho hoje",13);
		gerenciadorEspelho.compactaBase(nomeBanco,caminho.trim()+arquivo,arquivo);
		CSIDebug.println("GerenciadorEntradasSC -> compactaBase -> compacta base espelho hoje Ok",13);
		CSIDebug.println("GerenciadorEntradasSC -> compactaBase -> apaga base espelho hoje",13);
		// Runs only after packing succeeds. A packing exception leaves the database in place.
		gerenciadorEspelho.apagaBase(nomeBanco);
		CSIDebug.println("GerenciadorEntradasSC -> compactaBase -> apaga base espelho hoje Ok",13);
		CSIDebug.println("GerenciadorEntradasSC -> compactaBase -> fim");
	}
	
	/**
	 * Shuts down and packs every physical database of baseLogica. ExcecaoBancoInvalido and
	 * ExcecaoCompressao are wrapped in ExcecaoGerenciadorEntradas. An ExcecaoBancoEntradasInvalido
	 * from resolution passes through with shutdown still false, so nothing is reopened.
	 */
	public void geraBase(String baseLogica,String pathZip) throws ExcecaoBancoEntradasInvalido,ExcecaoDAL,ExcecaoGerenciadorEntradas
	{
		int[] bancosFisicos=null;
		CSIDebug.println("GerenciadorEntradas:geraBase->inicio");
		CSIDebug.println("GerenciadorEntradas:geraBase->base="+baseLogica);
		CSIDebug.println("GerenciadorEntradas:geraBase->path"+pathZip);
		boolean erro=true;
		boolean shutdown=false;
		try
		{
			bancosFisicos=getBancosFisicos(baseLogica);
			for(int i=0;i<bancosFisicos.length;i++)
				CSIDebug.println("GerenciadorEntradas:geraBase->bancoFisico["+i+"]="+bancosFisicos[i]);
			// Set before the shutdown call so that a shutdown that fails partway still triggers
			// the reopen in finally.
			shutdown=true;
			gerenciadorEspelho.shutdownBasesDados(bancosFisicos);
			gerenciadorEspelho.compactaBasesDados(pathZip.trim(),bancosFisicos);
		}
		catch(ExcecaoBancoInvalido e)
		{
			// Lists the physical numbers with a trailing comma: {3,7} gives "[3,7,]".
			String erroBancos="[";
			if(bancosFisicos!=null)
				for(int i=0;i<bancosFisicos.length;i++)
					erroBancos+=bancosFisicos[i]+",";
			erroBancos+="]";
			throw new ExcecaoGerenciadorEntradas(erroBancos,"Algum dos códigos do bancos é invalida",e);
		}
		catch(ExcecaoCompressao e)
		{
			throw new ExcecaoGerenciadorEntradas(baseLogica,"Erro de compactacao dos bancos fisicos no banco logico",e);
		}
		finally
		{
			try
			{
				if(shutdown)
					gerenciadorEspelho.reopenBasesDados(bancosFisicos);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// erro is set to true and never changed, so this branch does not run. A reopen
				// failure is only printed, and any exception from the try block is the one that
				// propagates.
				if(!erro)
				{
					String erroBancos="[";
					if(bancosFisicos!=null)
						for(int i=0;i<bancosFisicos.length;i++)
							erroBancos+=bancosFisicos[i]+",";
					erroBancos+="]";
					throw new ExcecaoGerenciadorEntradas(erroBancos,"Algum dos códigos do bancos é invalida",e);
				}
			}
		}
		CSIDebug.println("GerenciadorEntradas:geraBase->fim");
	}

	public MapeamentoBancoCadastro getBancoCadastro(){return bancoCadastro;}
	public String getBancoDescricao(String id)
	{
		getBancoCadastro();
		return MapeamentoBancoCadastro.getBancoDescricao(id);
	}

	public Vector getBancos()
	{
		getBancoCadastro();
		return MapeamentoBancoCadastro.getBancos();
	}
	
	/**
	 * Returns the distinct physical database numbers behind a logical base, in Hashtable key
	 * order.
	 */
	protected int[] getBancosFisicos(String baseLogica)
		throws ExcecaoGerenciadorEntradas,ExcecaoBancoEntradasInvalido
	{
		CSIDebug.println("GerenciadorEntradasSC::getBancosFisicos-inicio");
		Vector bancos=new Vector<Integer>();
		getBancoCadastro();
		Hashtable hash=MapeamentoBancoCadastro.getBancoCadastro();
		Enumeration cadastros=hash.keys();
		while(cadastros.hasMoreElements())
		{
			String cad=(String)cadastros.nextElement();
			getBancoCadastro();
			String banco=MapeamentoBancoCadastro.getBanco(cad);
			try
			{
				// A null baseLogica selects every cadastro mapped to a base that is neither null
				// nor the text "null". Otherwise only cadastros mapped exactly to baseLogica
				// count.
				if(
					((banco!=null) && !banco.equals("null") && baseLogica==null) 
					|| 
					((banco!=null) && banco.equals(baseLogica)) 
				)
				{
					// Only selected keys are parsed. A selected " 12 " becomes 12 after trim,
					// while a selected "x1" aborts with ExcecaoGerenciadorEntradas.
					int cadastro=Integer.parseInt(cad.trim());
					int bancoFisico=IntConstantesLote.getBanco(cadastro);
					boolean haBanco=false;
					for(int i=0;i<bancos.size();i++)
					{
						if(((Integer)bancos.get(i)).intValue()==bancoFisico)
							haBanco|=true;
					}
					// Duplicates and -1 values are dropped: cadastros 10 and 11 that both map to
					// physical 2 yield a single 2.
					if(!haBanco && bancoFisico!=-1)
						bancos.add(new Integer(bancoFisico));
				}
			}
			catch(NumberFormatException e)
			{
				throw new ExcecaoGerenciadorEntradas(cad,"Erro de conversao da string do mapeamento cadastro-banco para inteiro",new ExcecaoLocal(cad,e));
			}
		}
		CSIDebug.println("GerenciadorEntradas::getBancosFisicos-tamanho bancos="+bancos.size(),13);
		// An empty result, whether nothing matched or every match gave -1, throws
		// ExcecaoBancoEntradasInvalido instead of returning an empty array.
		if(bancos.size()>0)
		{
			int[] aBancos=new int[bancos.size()];
			for(int i=0;i<bancos.size();i++)
			{
				aBancos[i]=((Integer)bancos.get(i)).intValue();
			}
			CSIDebug.println("GerenciadorEntradas::getBancosFisicos-fim normal",13);
			return aBancos;
		}
		else
		{
			CSIDebug.println("GerenciadorEntradas::getBancosFisicos-fim com Excecao",13);
			throw new ExcecaoBancoEntradasInvalido();
		}
	}
	
	public int getNumeroEntradas(String baseEntradas,boolean hoje)
		throws ExcecaoDAL
	{
		String nomeBanco=baseEntradas;
		return gerenciadorEspelho.getNumeroEntradas(nomeBanco);
	}
	
	// Construtor
	public GerenciadorEntradasSC(
		IntGerenciadorDados espelho,
		MapeamentoBancoCadastro fachada)
	{
		gerenciadorEspelho = espelho;
		bancoCadastro=fachada;
	}
	
	/**
	 * If processing throws, baseEspelho is neither packed nor deleted. caminhoFisico becomes the
	 * file name under the trimmed caminhoLogico.
	 */
	public ResultadoProcessamento[] geraLote(
		String baseEntradas,
		String baseEspelho,
		String baseLog,
		boolean hoje,
		String caminhoLogico,
		String caminhoFisico)
		throws ExcecaoBancoEntradasInvalido,ExcecaoCADObjetoInexistente,ExcecaoDAL
	{
		CSIDebug.println("GerenciadorEntradas -> geraLote -> inicio");
		ResultadoProcessamento[] resultado = null;
	
		CSIDebug.println("GerenciadorEntradas -> geraLote -> vai processar entradas...");
		resultado = processaTodasEntradas(baseEntradas,baseEspelho,baseLog,hoje);
		
		CSIDebug.println("GerenciadorEntradas -> geraLote -> processou entradas...");
		CSIDebug.println("GerenciadorEntradas -> geraLote -> vai compactar base!");
		compactaBase(baseEspelho,hoje,caminhoLogico.trim(),caminhoFisico);
		CSIDebug.println("GerenciadorEntradas -> geraLote -> compactou base!");
		CSIDebug.println("GerenciadorEntradas -> geraLote -> fim");
		
		return resultado;
	}
	
	
	/**
	 * The finally block shuts baseEntradas down after every run, success or failure. A rejected
	 * shutdown there is only logged.
	 */
	public ResultadoProcessamento[] processaTodasEntradas(
		String baseEntradas,
		String bancoSucesso,
		String bancoErro,
		boolean hoje)
		throws ExcecaoCADObjetoInexistente,ExcecaoDAL
	{
		ResultadoProcessamento[] resultado = null;
			
		try
		{
			CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> inicio");
			CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> processa entradas",13);
			resultado = gerenciadorEspelho
				.processaTodasEntradas(
					baseEntradas,
					bancoSucesso,
					bancoErro);
			CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> imprimindo resultado:");
			for(int i=0;i<resultado.length;i++)
			{
				CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> resultado["+i+"]:");
				CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> excecao:"+resultado[i].getExcecaoGerada());
			}
			CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> processa entradas Ok",13);
			CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> VOU FECHAR O ARQUIVO - "+baseEntradas);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			// The exception is printed and then rethrown unchanged, so the caller still receives
			// the original type.
			e.printStackTrace();
			throw e;
		}
		catch(ExcecaoDAL e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				gerenciadorEspelho.shutdownBase(baseEntradas);
			}
			catch(ExcecaoBancoEntradasInvalido e)
			{
				CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> NAO CONSEGUI FECHAR O ARQUIVO - "+baseEntradas);	
			}
			CSIDebug.println("GerenciadorEntradas -> processaTodasEntradas -> fim");
		}

		return resultado;
	}
	
	public String descompactaBaseEntradas(String nomeArquivo)
		throws ExcecaoDAL,ExcecaoArquivoNaoExiste,ExcecaoFalhaDescompactacao,ExcecaoNomeArquivoInvalido
	{
		return gerenciadorEspelho.descompactaBase(nomeArquivo);
	}
		
	/**
	 * Uses the same shutdown, work, reopen order as geraBase, but copies the databases into
	 * destino. Only ExcecaoBancoInvalido is wrapped; ExcecaoDAL propagates after the reopen.
	 */
	public void criaBackupBase(String base,String destino) 
		throws ExcecaoBancoEntradasInvalido,ExcecaoDAL,ExcecaoGerenciadorEntradas
	{
		int[] bancosFisicos=null;
		CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->inicio");
		CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->base    = "+base);
		CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->destino = "+destino);
		boolean erro=true;
		boolean shutdown=false;
		try
		{
			bancosFisicos=getBancosFisicos(base);
			for(int i=0;i<bancosFisicos.length;i++)
				CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->bancoFisico["+i+"]="+bancosFisicos[i]);
			shutdown=true;
			CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->vai dar shutDown nas bases");
			gerenciadorEspelho.shutdownBasesDados(bancosFisicos);
			CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->vai criar o backup das bases");
			gerenciadorEspelho.criaBackupBasesDiretorio(bancosFisicos,destino);
			CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->vai criou o backup das bases");
		}
		catch(ExcecaoBancoInvalido e)
		{
			CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->erro ExcecaoBancoInvalido!");
			String erroBancos="[";
			if(bancosFisicos!=null)
				for(int i=0;i<bancosFisicos.length;i++)
					erroBancos+=bancosFisicos[i]+",";
			erroBancos+="]";
			throw new ExcecaoGerenciadorEntradas(erroBancos,"Algum dos códigos do bancos é invalida",e);
		}
		finally
		{
			try
			{
				if(shutdown)
					gerenciadorEspelho.reopenBasesDados(bancosFisicos);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(!erro)
				{
					String erroBancos="[";
					if(bancosFisicos!=null)
						for(int i=0;i<bancosFisicos.length;i++)
							erroBancos+=bancosFisicos[i]+",";
					erroBancos+="]";
					throw new ExcecaoGerenciadorEntradas(erroBancos,"Algum dos códigos do bancos é invalida",e);
				}
			}
		}
		CSIDebug.println("GerenciadorEntradasSC->criaBackupBase->fim");
	}
	
	/**
	 * After each pack, the archive's file list is checked with bancoDescompactadoOK. A failing
	 * archive is deleted and packing is tried again, two attempts at most. If neither passes,
	 * COMPAC12 is raised and wrapped like any other compression error.
	 */
	public void geraBaseZipUnico(String baseLogica,String pathZip) 
		throws ExcecaoBancoEntradasInvalido,ExcecaoDAL,ExcecaoGerenciadorEntradas
	{
		int[] bancosFisicos=null;
		CSIDebug.println("GerenciadorEntradas:geraBaseZipUnico->inicio");
		CSIDebug.println("GerenciadorEntradas:geraBaseZipUnico->base="+baseLogica);
		CSIDebug.println("GerenciadorEntradas:geraBaseZipUnico->path"+pathZip);
		boolean erro=true;
		boolean shutdown=false;
		try
		{
			bancosFisicos=getBancosFisicos(baseLogica);
			for(int i=0;i<bancosFisicos.length;i++)
				CSIDebug.println("GerenciadorEntradas:geraBaseZipUnico->bancoFisico["+i+"]="+bancosFisicos[i]);
			shutdown=true;
			gerenciadorEspelho.shutdownBasesDados(bancosFisicos);
			boolean zipOk=false;
			for(int i=0;i<2;i++)
			{
				CSIDebug.println("GerenciadorEntradas:geraBaseZipUnico->VOU CHAMAR O COMPACTABASEDADOSZIPUNICO!!!!!!!");
				gerenciadorEspelho.compactaBasesDadosZipUnico(pathZip.trim(),bancosFisicos);
				try
				{
					// The path that is checked and deleted is pathZip.trim() with the current
					// format's extension added by colocaExtensao.
					FormatoCompressao formato=FachadaCompressao.getFormatoCompressao();
					String pathZipComExtensao=formato.colocaExtensao(pathZip.trim());
					CSIDebug.println("Vou verificar a lista de arquivos no zip...["+pathZipComExtensao+"]");
					VetorString vs=formato.getFileList(pathZipComExtensao);
					int tamanho=vs.tamanho();
					Vector listaArqs=new Vector();
					for(int j=0;j<tamanho;j++)
					{
						listaArqs.add(vs.buscaEm(j));
					}
					zipOk=gerenciadorEspelho.bancoDescompactadoOK(listaArqs,bancosFisicos);
					if(zipOk)
					{
						CSIDebug.println("ZIP OK");
						break;
					}
					else
					{
						CSIDebug.println("ZIP NAO OK");
						File arqZip=new File(pathZipComExtensao);
						if(arqZip.exists())
							arqZip.delete();
					}
				}
				catch(com.fensaro.services.exceptions.ExcecaoLocal e)
				{
					// Rethrown as ExcecaoCompressao with the same message code, so the outer catch
					// below wraps it with baseLogica.
					throw new ExcecaoCompressao(e.getCodigoMensagem(),e);
				}
			}
			if(!zipOk)
				throw new ExcecaoCompressao("COMPAC12");
		}
		catch(ExcecaoBancoInvalido e)
		{
			String erroBancos="[";
			if(bancosFisicos!=null)
				for(int i=0;i<bancosFisicos.length;i++)
					erroBancos+=bancosFisicos[i]+",";
			erroBancos+="]";
			throw new ExcecaoGerenciadorEntradas(erroBancos,"Algum dos códigos do bancos é invalida",e);
		}
		catch(ExcecaoCompressao e)
		{
			throw new ExcecaoGerenciadorEntradas(baseLogica,"Erro de compactacao dos bancos fisicos no banco logico",e);
		}
		finally
		{
			try
			{
				if(shutdown)
					gerenciadorEspelho.reopenBasesDados(bancosFisicos);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(!erro)
				{
					String erroBancos="[";
					if(bancosFisicos!=null)
						for(int i=0;i<bancosFisicos.length;i++)
							erroBancos+=bancosFisicos[i]+",";
					erroBancos+="]";
					throw new ExcecaoGerenciadorEntradas(erroBancos,"Algum dos códigos do bancos é invalida",e);
				}
			}
		}
		CSIDebug.println("GerenciadorEntradas:geraBase->fim");
	}

	public static void main(String[] args) 
	{
	}

	/**
	 * Shuts down every mapped physical database. If resolution fails, the error is only logged and
	 * the method returns normally.
	 */
	public void shutdownBasesDados() throws ExcecaoBancoInvalido,ExcecaoDAL 
	{
		try
		{
			gerenciadorEspelho.shutdownBasesDados(getBancosFisicos(null));
		}
		catch (ExcecaoGerenciadorEntradas e)
		{
			CSIDebug.println("  "+e);
		}
		catch (ExcecaoBancoEntradasInvalido e)
		{
			CSIDebug.println("  "+e);
		}
	}
	
	/**
	 * Reopens the same set that shutdownBasesDados resolves. Resolution errors are printed and not
	 * thrown.
	 */
	public void reopenBasesDados() throws ExcecaoBancoInvalido,ExcecaoDAL
	{
		try
		{
			gerenciadorEspelho.reopenBasesDados(getBancosFisicos(null));
		}
		catch (ExcecaoGerenciadorEntradas e)
		{
			e.printStackTrace();
		}
		catch (ExcecaoBancoEntradasInvalido e)
		{
			e.printStackTrace();
		}
	}	
	
	public void shutdownBase(String baseDados) throws ExcecaoBancoEntradasInvalido,ExcecaoDAL
	{
		gerenciadorEspelho.shutdownBase(baseDados);
	}
}
