package com.fensaro.components.sp;

import com.fensaro.components.sp.controleNotificacao.ControleNotificacao;
import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoGrupoComponenteInvalido;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasBloco.IntGerenciadorEntradasBloco;
import com.fensaro.util.CSIDebug;

import java.io.File;

public class SpServicosGerais {

  // Relacionamentos
  private IntGerenciadorEntradas gerenciadorEntradas = null;
  private IntGerenciadorEntradasBloco gerenciadorEntradasBloco = null;
  private ConfSpServers server = null;
  private CadastroConfComponentes cadastroComponentes = null;
  private CADBancoConfComponente bancoConfComponente = null;
  private CadastroGrupoComponentes cadastroGrupoComponentes = null;
  private SpLiberaBasePrisma spLibBase = null;
  private SpLibera spLibera;
  private ControleNotificacao controleNotificacao;


// Constantes
  private static final String PATH_HOJE = "today";
  private static final String PATH_AMANHA = "tomorrow";
  private static final String EXTENSAO_ARQUIVO_COMPACTADO = ".zip";
  private static final String OLD = ".old";
  private static final String[] EXTENSAO_BANCOS = new String[] {".odb",".odf",".odt"};


  /**
  * pega os nomes dos arquivos, no ponto de vista de destino/
  * nome com extired
  * @param banco int - numeracao do banco (ConfComunicacao)
  * @param hoje boolean - indica se a base de hoje ou a base de amanha
  * @param path String - local onde gravada a base
  * @exception  ExcecaoObjetoInexistente
  * @return String[] - coem os nomes os ofdb, odf e odt (conf com extired)
  *
  */

  private String[] arquivosBancoDestino(int banco,boolean hoje, String path) throws ExcecaoObjetoInexistente{

     CSIDebug.println("pegando os nomes dos arquivos ....");
     StringBuffer buffer = new StringBuffer(path).append(File.separator);
     // server must also be a ConfComponente, or this cast throws ClassCastException.
     String nome = ((ConfComponente)server).getConfComunicacao().getNomeArquivo(banco);
     nome = nomeArquivo(nome);
     buffer =  buffer.append(nome);

     String original = buffer.toString();
     CSIDebug.println("Destino:" + original);
     String[] todos = new String[3];
     // Produces the three files of one base, e.g. "<path>/<name>.odb", ".odf" and ".odt", in that
     // fixed order.
     todos[0] = new StringBuffer(original).append(".odb").toString();
     todos[1] = new StringBuffer(original).append(".odf").toString();
	 todos[2] = new StringBuffer(original).append(".odt").toString();
     
     
     return todos;
  }


  /**
  * pega os nomes dos arquivos, no ponto de vista de FOnte/
  * nome com extired
  * @param banco int - numeracao do banco (ConfComunicacao)
  * @param hoje boolean - indica se a base de hoje ou a base de amanha
  * @param path String - local onde gravada a base
  * @exception  ExcecaoObjetoInexistente
  * @return String[] - coem os nomes os ofdb, odf e odt (conf com extired)
  *
  */

   private String[] arquivosBaseFonte(int banco,boolean hoje, String path) throws ExcecaoObjetoInexistente{

     CSIDebug.println("pegando os nomes dos arquivos ....");
     StringBuffer buffer = new StringBuffer(path).append(File.separator);
     String nome = ((ConfComponente)server).getConfComunicacao().getNomeArquivo(banco,hoje);
     nome = nomeArquivo(nome);
     buffer =  buffer.append(nome);

     String original = buffer.toString();
     CSIDebug.println("Fonte:" + original);
     String[] todos = new String[3];
     todos[0] = new StringBuffer(original).append(".odb").toString();
     todos[1] = new StringBuffer(original).append(".odf").toString();
     todos[2] = new StringBuffer(original).append(".odt").toString();
     return todos;
  }


/**
  * Atualiza os coponentes como BASEPENDENTE e altera a versao de BD a ser usada por eles
  * @param componentes ChaveString[]
  * @param banco int
  * @exception  ExcecaoDadoInvalido
  * @exception  ExcecaoErroCAD
  *
  */
  private void atualizaComponentes(ChaveString[] componentes,int banco)
  throws ExcecaoDadoInvalido, ExcecaoErroCAD {

    if(componentes == null) throw new ExcecaoDadoInvalido();
    // The flag chosen by SP decides which storage layer is updated: the injected cadastros (OO) or
    // the DAL factories (relational).
    if( SP.getIndUsoRelacional()){
      atualizaComponentes_Rel( componentes ,banco );
    } else {
      atualizaComponentes_OO( componentes ,banco );
    }
  }

  /**
  * Compacta os arquivos da base no arquivo de destino
  * @param arquivos String[]
  * @param path String
  * @param arquivoDestino String
  * @exception  ExcecaoLocal
  *
  */

  private void compactaBase(String[] arquivos, String path, String arquivoDestino) throws ExcecaoLocal{

         FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
         // The loop only logs; compression receives the whole list in one call. path is not used
         // here.
         for (int f = 0; f< arquivos.length; f++) {
          CSIDebug.println("Arquivo:["+arquivos[f]+"]");
         }
         CSIDebug.println("CRIEI FORMATO ZIP");
         formato.compacta(arquivos,arquivoDestino);
         CSIDebug.println("ARQUIVOS COMPACTADOS");

     CSIDebug.println("Saiu");



  }

/**
 *  Etapa de copia da base; nenhuma copia e feita e o retorno e sempre false.
 *
 *@param  banco    int - id do banco a ser copiado
 *@param  path     String - local para gravacao da copia
 *@param  diaCorrente  boolean - status da base
 *@return          boolean - indica se a base copiada
 *@exception  ExcecaoCADFatal Erro de CAD
 */

	private boolean copiaBase(int banco,String path,boolean diaCorrente) throws ExcecaoCADFatal{

     	CSIDebug.println("SpServicosGerais::copiaBase- 1");
     	CSIDebug.println("SpServicosGerais::copiaBase- 2- diacorrente="+diaCorrente);
     	CSIDebug.println("SpServicosGerais::copiaBase- 4:path=" + path + "\n banco:" + banco);
     	boolean retorno = false;

     	CSIDebug.println("SpServicosGerais::copiaBase- 5");
     	return retorno;
	}


  /**
  * Deleta os arquivos usados na geracao da base
  * @param arquivos String[]
  * @exception  ExcecaoObjetoInexistente
  *
  */
  private void deletaBase(String[] arquivos)  throws ExcecaoObjetoInexistente {
       File Origem;
       for(int f = 0; f< arquivos.length; f++) {
         Origem = new File(arquivos[f]);
         CSIDebug.println("Deletando o arquivo[" + arquivos[f] +"]");
         Origem = new File(arquivos[f]);
         // The first file that cannot be deleted stops the loop, leaving the later files in place.
         if(!Origem.delete()) throw new ExcecaoObjetoInexistente(arquivos[f]);
       }
  }

  /**
  * Cria o objeto arquivo
  * @param path String
  * @param arquivoDestino String
  * @exception  ExcecaoObjetoInexistente
  * @exception  ExcecaoNomeArquivoInvalido
  * @exception  ExcecaoArquivoNaoExiste
  *
  */
  private Arquivo getArquivo(String path,String arquivoDestino)  throws ExcecaoObjetoInexistente, ExcecaoNomeArquivoInvalido,ExcecaoArquivoNaoExiste
  {

         CSIDebug.println("Criando o objeto Arquivo");
         Arquivo arquivo = new Arquivo();

         arquivo.setNomeArquivo(nomeArquivo(arquivoDestino)); // sem path, sem extesao
         arquivo.setNomeArquivoCompactado(new StringBuffer(nomeArquivo(arquivoDestino)).append(EXTENSAO_ARQUIVO_COMPACTADO).toString());
         arquivo.setCaminhoOrigem(path);
         CSIDebug.println("Saiu");
         return arquivo;
  }

  public ControleNotificacao getControleNotificacao() {
		return controleNotificacao;
  }

  public ConfSpServers getServidor(){
     return  server;
   }

  public SpLibera getSpLibera() {

	return spLibera;
	}

/**
 * Exececuta a liberação de várias bases para uma lista de componentes
 * @exception com.fensaro.services.exceptions.ExcecaoNaoLocal
 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD
 *
 */
public void liberaBaseDados(ChaveString componentes[],int bancos[], boolean diaCorrente)throws
ExcecaoNaoLocal,
ExcecaoErroCAD
 {
	// Each bank is released in turn; the first failure stops the loop, so later banks are not
	// processed while earlier ones stay released.
	for(int f=0;f<bancos.length;f++)
	{
		try
		{
			liberaBaseDados(componentes,bancos[f],diaCorrente);
		}
		catch(ExcecaoLocal e)
		{
			e.printStackTrace();
			// Local exceptions from a single release are wrapped as ExcecaoNaoLocal. Only
			// ExcecaoErroCAD passes through unwrapped.
			throw new ExcecaoNaoLocal(e);
		}
	}
 }


  /**
   * Libera determinado BD para determinado componente
   * @param componentes ChaveString[]
   * @param banco int
   * @param diaCorrente boolean - base de hoje ou de amanha
   * @exception  ExcecaoDadoInvalido
   * @exception  ExcecaoErroCAD
   * @exception  ExcecaoObjetoInexistente
   * @exception  ExcecaoCADFatal
   * @exception  ExcecaoNomeArquivoInvalido
   * @exception  ExcecaoArquivoNaoExiste
   */


 public void liberaBaseDados(ChaveString componentes[],int banco, boolean diaCorrente)
 throws ExcecaoDadoInvalido,
 ExcecaoErroCAD,
 ExcecaoObjetoInexistente,
 ExcecaoCADFatal,
 ExcecaoNomeArquivoInvalido,
 ExcecaoArquivoNaoExiste {

     boolean baseCopiada = true;

       String[] arquivosFonte, arquivosDestino;
       String pathBaseCopiada, pathDownload, arquivoCompactado;
       CSIDebug.println(" Copiando a base .....");

       pathBaseCopiada = server.getDiretorioCopiaBase();
         pathDownload = (((ConfComponente) server).getConfComunicacao()).getDiretorioBases();
         CSIDebug.println("SpServicosGerais::liberaBase- 1");

         // Appending the separator only when it is missing keeps a single separator before
         // "today"/"tomorrow", whether or not the configured directory already ends with one.
         if( ! pathBaseCopiada.endsWith(File.separator)) pathBaseCopiada +=File.separator;
         if( ! pathDownload.endsWith(File.separator)) pathDownload += File.separator;
         // concartena o path com day
         if(diaCorrente) {
           pathBaseCopiada = new StringBuffer(pathBaseCopiada).append(PATH_HOJE).toString();
           pathDownload  = new StringBuffer(pathDownload).append(PATH_HOJE).toString();
         }
         else {
           pathBaseCopiada = new StringBuffer(pathBaseCopiada).append(PATH_AMANHA).toString();
           pathDownload = new StringBuffer(pathDownload).append(PATH_AMANHA).toString();
         }
         // copia a base
         baseCopiada= copiaBase(banco,pathBaseCopiada,diaCorrente);


         CSIDebug.println("base Ok.");
         CSIDebug.println("Path da base:" +pathBaseCopiada);
         // Source names come from getNomeArquivo(banco, diaCorrente), so they depend on the day;
         // destination names use getNomeArquivo(banco) and do not. Renaming moves the day-specific
         // files onto the common name.
         arquivosFonte = arquivosBaseFonte(banco,diaCorrente,pathBaseCopiada);
         arquivosDestino = arquivosBancoDestino(banco,diaCorrente,pathBaseCopiada);
         // The compressed file path is built like the destination names but without an extension,
         // so the archive takes the bare base name under the copy directory.
         StringBuffer buffer = new StringBuffer(pathBaseCopiada).append(File.separator);
         String nomeArquivo = ((ConfComponente)server).getConfComunicacao().getNomeArquivo(banco);
         nomeArquivo = nomeArquivo(nomeArquivo);
         buffer =  buffer.append(nomeArquivo);

         arquivoCompactado = buffer.toString();

         // Order matters: rename before compressing, because compactaBase reads arquivosDestino;
         // delete only after compressing, so the files are not lost if compression fails.
         if(baseCopiada)
         {
       // renomea a base
         renomeaBase(arquivosDestino,arquivosFonte);

         CSIDebug.println(" Compactando a base ..... para arquivo[" +arquivoCompactado+"]");
         // compacta a base
         try
         {
           compactaBase(arquivosDestino,pathBaseCopiada,arquivoCompactado);
           CSIDebug.println(" base Compactada. OK");
          } catch (ExcecaoLocal e) {
            // A compression failure becomes ExcecaoCADFatal, which leaves the renamed files in
            // place and skips the component update.
            throw new ExcecaoCADFatal(e);
      }
      // deleta a base
         deletaBase(arquivosDestino);
         }

         // The Arquivo is built with the download directory as its origin, not the copy directory
         // where the archive was written.
         Arquivo arquivo = getArquivo(pathDownload,arquivoCompactado);

         CSIDebug.println("Nome do Arquivo:"+ arquivo.getNomeArquivo());

         CSIDebug.println(" Enviando msg para os  componentes");
         CSIDebug.println("Messagem enviada OK");
         // atualiza o banco
         CSIDebug.println(" Atualizando os  componentes....");

         // Components are marked BASEPENDENTE after the file steps. Any earlier exception leaves
         // them unchanged.
         atualizaComponentes(componentes,banco);

         CSIDebug.println("Componentes atualizados. Ok");
  }


  public static void main(String[] args) {

  }
  /**

  *  Metodo usado para pegar o nome do arquivo do path
  *  @param path  String -  caminho completo do arquivo
  *  @return String nome do arquivo
  */
  private String nomeArquivo(String path ) {

        // If there is no separator, lastIndexOf gives -1 and substring(0) returns the whole
        // string. "a/b/c.odb" gives "c.odb" when the separator is "/".
        int pos = 0;
        pos = path.lastIndexOf(File.separator);
        return path.substring(pos+1);

  }
  /**
  *  Metodo usado para renomear os arquivos fonte para os nomes de destino
  *  @exception ExcecaoObjetoInexistente
  *
*/
  private void renomeaBase(String[] arquivosDestino, String[] arquivosFonte) throws ExcecaoObjetoInexistente{
    File Origem;
    File Destino;
    // Pairs are matched by index, so both arrays must be in the same .odb/.odf/.odt order. A
    // failure partway leaves the earlier files already renamed.
    for(int f = 0; f< arquivosFonte.length; f++) {
      CSIDebug.println("Renomeando os arquivos");
      Origem = new File(arquivosFonte[f]);
      Destino = new File(arquivosDestino[f]);
      if(!Origem.renameTo(Destino)) {
        CSIDebug.println("Arquivo[" + arquivosFonte[f] +"] nao Renomeado");
        throw new ExcecaoObjetoInexistente();
      }
    }


  }

	private void setBancoComponentes(CADBancoConfComponente bancoComponente) throws
			ExcecaoDadoInvalido
			 {
		if(bancoComponente == null) throw new
				 ExcecaoDadoInvalido(CADBancoConfComponente.class.toString());
		bancoConfComponente=bancoComponente;

	}

	private void setCadastroComponentes(CadastroConfComponentes cadastro) throws
			ExcecaoDadoInvalido
			 {
		if(cadastro == null) throw new
				 ExcecaoDadoInvalido(CadastroConfComponentes.class.toString());
		cadastroComponentes=cadastro;

	}

	private void setCadastroGrupoComponentes(CadastroGrupoComponentes cadastro) throws
			ExcecaoDadoInvalido
			 {
		// The exception message names CadastroConfComponentes even though the missing argument is
		// a CadastroGrupoComponentes.
		if(cadastro == null) throw new
				 ExcecaoDadoInvalido(CadastroConfComponentes.class.toString());
		cadastroGrupoComponentes=cadastro;

	}
	private void setControleNotificacao(ControleNotificacao newControleNotificacao) {
		controleNotificacao = newControleNotificacao;
	}

	private void setServidor(ConfSpServers servidor) throws
			ExcecaoDadoInvalido
			 {
		if(servidor == null) throw new
				 ExcecaoDadoInvalido(ConfSpServers.class.toString());
		server=servidor;

	}

	/**
 * @param newSpLibera The spLibera to set.
 */
public void setSpLibera(SpLibera newSpLibera) {
	spLibera = newSpLibera;
}

/**
 *  Metodo usado para verificar seo dirtorioj pasado como parametro existe,
 *  em caso negativo, este sera criado
 *  @param diretorio  String -  local onde os arquivos se encontram a ser usado como base
 */
private void verificaDiretorio(String diretorio) {

    File f = new File(diretorio);
    if( ! f.exists()) {
      String dir = "";
      int indice = 0;
      int inicio = 0;
      // Builds each parent prefix in turn and creates it. mkdir results are ignored, so existing
      // or uncreatable levels are skipped silently.
      indice = diretorio.indexOf(File.separator);
      while(indice >=0) {
        dir = new StringBuffer(dir).append(diretorio.substring(inicio,indice)).toString();
        f = new File(dir);
        f.mkdir(); // cria o diretorio
        // inicio points at the separator, so each later substring starts with it and dir keeps the
        // separators as it grows.
        inicio = indice;
        indice = diretorio.indexOf(File.separator,indice+1);
      }
      f = new File(diretorio);
      f.mkdir(); // cria o diretorio
    }

}

    /**
     * Every dependency except controleNotificacao is null-checked. An ExcecaoDadoInvalido names
     * the class of the missing argument.
     */
    public SpServicosGerais(IntGerenciadorEntradas gerenciadorEntradas,IntGerenciadorEntradasBloco gerenciadorEntradasBloco , ConfSpServers componente, CadastroConfComponentes cadastro,
    CADBancoConfComponente bancoComponente, CadastroGrupoComponentes cadastroGrupo, ControleNotificacao controleNotificacao) throws
    ExcecaoDadoInvalido {

       super();
       // sertando servidor ............
       CSIDebug.println("!!!!!!!!!!!!!!!!! setando servidor ");
       setServidor(componente);
       CSIDebug.println("!!!!!!!!!!!!!!!!! setando gerenciador Entradas ");
	   setGerenciadorEntradas(gerenciadorEntradas);
       CSIDebug.println("!!!!!!!!!!!!!!!!! setando gerenciador Entradas Bloco");
	   setGerenciadorEntradasBloco(gerenciadorEntradasBloco);

       CSIDebug.println("!!!!!!!!!!!!!!!!! setando banco ");
       setBancoComponentes(bancoComponente);
       CSIDebug.println("!!!!!!!!!!!!!!!!! setando cadastro Componente");
       setCadastroComponentes(cadastro);
       CSIDebug.println("!!!!!!!!!!!!!!!!! setando cadastro gupo");
       setCadastroGrupoComponentes(cadastroGrupo);
       setControleNotificacao( controleNotificacao);
       CSIDebug.println("!!!!!!!!!!!!!!!!! Saiu ");
    }

/**
 * @return
 */
public IntGerenciadorEntradas getGerenciadorEntradas() {
	return gerenciadorEntradas;
}

/**
 * @return
 */
public IntGerenciadorEntradasBloco getGerenciadorEntradasBloco() {
	return gerenciadorEntradasBloco;
}

/**
 * @param gerenciadorEntradas
 */
private void setGerenciadorEntradas(IntGerenciadorEntradas gerenciadorEntradas) 
throws ExcecaoDadoInvalido {

	if ( gerenciadorEntradas == null ) {
		throw new ExcecaoDadoInvalido( IntGerenciadorEntradas.class.toString() );
	}
	
	this.gerenciadorEntradas = gerenciadorEntradas;
}

/**
 * @param gerenciadorEntradasBloco
 */
private void setGerenciadorEntradasBloco(
	IntGerenciadorEntradasBloco gerenciadorEntradasBloco) 
throws ExcecaoDadoInvalido {

	if ( gerenciadorEntradasBloco == null ) {
		throw new ExcecaoDadoInvalido( IntGerenciadorEntradasBloco.class.toString() );
	}

	this.gerenciadorEntradasBloco = gerenciadorEntradasBloco;
}

/**
 * @param gerenciadorEntradas
 * @param gerenciadorEntradasBloco
 * @param componente
 * @param controleNotificacao
 */
public SpServicosGerais(	IntGerenciadorEntradas gerenciadorEntradas,	IntGerenciadorEntradasBloco gerenciadorEntradasBloco, 
	ConfSpServers componente, ControleNotificacao controleNotificacao)
	throws ExcecaoDadoInvalido {

	//Cria instância
	super();

	//Log
	CSIDebug.println("!!!!!!!!!!!!!!!!! setando servidor ");
	setServidor( componente );					
	CSIDebug.println("!!!!!!!!!!!!!!!!! setando gerenciador Entradas ");
	setGerenciadorEntradas( gerenciadorEntradas );
	CSIDebug.println("!!!!!!!!!!!!!!!!! setando gerenciador Entradas Bloco");
	setGerenciadorEntradasBloco( gerenciadorEntradasBloco );
	
	setControleNotificacao( controleNotificacao );

	CSIDebug.println("!!!!!!!!!!!!!!!!! Saiu ");
 }

 /**
  * Atualiza os coponentes como BASEPENDENTE e altera a versao de BD a ser usada por eles
  * @param componentes ChaveString[]
  * @param banco int
  * @exception  ExcecaoDadoInvalido
  * @exception  ExcecaoErroCAD
  *
  */
   private void atualizaComponentes_OO(ChaveString[] componentes,int banco)
   throws ExcecaoDadoInvalido, ExcecaoErroCAD {

       if(componentes == null) throw new ExcecaoDadoInvalido();
       ConfComponente compo = null;
       try {
         // 7: modo de bloqueio da transacao
         bancoConfComponente.beginTransaction(7);
         for(int f = 0; f < componentes.length; f++) {

            compo = cadastroComponentes.busca(componentes[f]);
            compo.setBancoStatus(banco,"BASEPENDENTE");
            // The group is fetched again by key and set back on the component before it is saved.
            GrupoComponente grupo = cadastroGrupoComponentes.busca((ChaveString)compo.getGrupo().getChave());
            CSIDebug.println("Atualizacao do grupo");
            try{
            compo.setGrupo(grupo);
            } catch(ExcecaoGrupoComponenteInvalido e){ e.printStackTrace();};
            cadastroComponentes.atualiza(compo);



          }
          bancoConfComponente.commitTransaction();
       } catch (ExcecaoCADFatal e) {
          try {
            bancoConfComponente.rollbackTransaction();
          }catch(Exception e2) {}
          throw new ExcecaoErroCAD(e);
       }catch(Exception e){ e.printStackTrace();
         try {
            bancoConfComponente.rollbackTransaction();
          }catch(Exception e2) {}
       }

  }
  
  private void atualizaComponentes_Rel(ChaveString[] componentes,int banco)
  throws ExcecaoDadoInvalido, ExcecaoErroCAD {

      if(componentes == null) throw new ExcecaoDadoInvalido();
      ConfComponente compo = null;
      try {
        // 7: modo de bloqueio da transacao
        FabricaDALEP.getBancoEP().beginTransaction(7);
        
        for(int f = 0; f < componentes.length; f++) {
           compo =  FabricaDALGeral.getCadastroConfComponente().busca(componentes[f]);
           compo.setBancoStatus(banco,"BASEPENDENTE");
           
           // Procura o grupo
           GrupoComponente grupo = FabricaDALGeral.getCadastroGrupoComponente().busca((ChaveString)compo.getGrupo().getChave());
           CSIDebug.println("SPServicosGerais::Atualizacao do grupo");
           try {
              compo.setGrupo( grupo ); 
           } catch( ExcecaoGrupoComponenteInvalido e ) {
        	   e.printStackTrace();
           };
           FabricaDALGeral.getCadastroConfComponente().atualiza( compo );        
       }
        FabricaDALEP.getBancoEP().commitTransaction();

      } 
      
      catch(Exception e){ 
    	  e.printStackTrace();
        try {
           FabricaDALEP.getBancoEP().rollbackTransaction();
         }catch(Exception e2) {}
      } 

 }
}
