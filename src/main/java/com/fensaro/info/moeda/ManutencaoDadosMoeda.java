/*
 * Checks that general data objects are DadosMoeda, turns them into MoedaSimples through the shared
 * MontadorValidadorMoeda, and applies insert, update, lookup and delete on a currency repository
 * obtained from FabricaDALGeral. Each of inclui, atualiza, consulta and exclui rejects null or
 * non-DadosMoeda input with a TG40 invalid-data exception before touching the repository. Keys are
 * ChaveString values built from the data's code. The constructor must obtain the repository, and
 * any failure there becomes a fatal registry exception.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.moedas.IntRepositorioMoeda;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosMoeda extends ManutencaoDadosGerais
{
	
	
  /**
   * Creates a new ManutencaoDadosMoeda.
   */
  public ManutencaoDadosMoeda() throws ExcecaoCADFatal
  {
    super();
    try
    {
      // Any exception from the factory, checked or not, is wrapped as ExcecaoCADFatal, so callers
      // see one failure type.
      repositorio = FabricaDALGeral.getCadastroMoeda();
      
    } 
    catch (Exception e)
    {
      throw new ExcecaoCADFatal(e);
    }
  }
  
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    return null;
  }
  
  public void atualiza(DadosGerais dado, boolean checaVersao) 
      throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    if ((dado != null) && (dado instanceof DadosMoeda))
    {
      // faz o cast para o tipo correto de dados e obtem a chave a partir dos dados
      DadosMoeda ddmoeda = (DadosMoeda) dado;
      Chave chave = this.getChave(ddmoeda);
      
      // checa versao
      try
      {
        // The version lookup runs on every call, but it only throws when checaVersao is true. With
        // false, the update goes ahead whatever version is stored.
        boolean numVersaoIgual = this.repositorio.versaoRegNaoAtualizado(ddmoeda.getNumeroVersao(),chave);          
        if (checaVersao && !numVersaoIgual)
          throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
          
      } 
      catch (ExcecaoCADFatal e)
      {
        // Fatal repository errors during the check surface as ExcecaoErroCAD, matching the
        // method's declared exceptions.
        throw new ExcecaoErroCAD(e);
      }
      // atualiza o repositorio
      MoedaSimples moeda = this.montador.montaMoeda(ddmoeda);
      // Raises the assembled currency's version by one before saving, for example 3 is stored as
      // 4.
      moeda.setNumeroVersao(moeda.getNumeroVersao() + 1);
      repositorio.atualiza(moeda);
    } 
    else
      throw new ExcecaoDadoInvalido("TG40","DadosMoeda",null);   
  }
  
  public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    boolean achouDado;
    if ((dado != null) && (dado instanceof DadosMoeda))
    {
      // The key comes from the data's code through getChave, which can itself throw
      // ExcecaoDadoInvalido.
      Chave chave = this.getChave(dado);
      achouDado = this.repositorio.consulta(chave);
    }
    else
      throw new ExcecaoDadoInvalido("TG40","DadosMoeda",null);     
      
      return achouDado;
  }
  
  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    if ((dado != null) && (dado instanceof DadosMoeda))
    {
      Chave chave = this.getChave(dado);
      repositorio.exclui(chave);
    }
    else
      throw new ExcecaoDadoInvalido("TG40","DadosMoeda",null);                
  }
  
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
  {
    try
    {
      DadosMoeda dadosMoeda = (DadosMoeda) dado;
      // A failed cast or a null DadosMoeda or code throws here and is rewrapped as
      // ExcecaoDadoInvalido around an ExcecaoLocal, both with empty codes.
      return new ChaveString( dadosMoeda.getCodigo().getValor());
    } 
    catch (Exception e)
    {
      ExcecaoLocal exLocal = new ExcecaoLocal("", e);
      ExcecaoDadoInvalido exDadoInv = new ExcecaoDadoInvalido("",exLocal); 
      throw exDadoInv;
    }

  }
    
  public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
  {
    if ((dado != null) && (dado instanceof DadosMoeda))
    {
      // faz o cast para o tipo correto de dados
      DadosMoeda ddmoeda = (DadosMoeda) dado;

      // Monta a moeda
      MoedaSimples moeda = this.montador.montaMoeda(ddmoeda);

      // Unlike atualiza, this does no version increment, so the currency is saved exactly as
      // assembled.
      repositorio.inclui(moeda);
    }
    else
    {
      throw new ExcecaoDadoInvalido("TG40","DadosMoeda",null);                
    }
  }
  
  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    return null;
  }
  
         
  /**
   * Manual check: reads currency 001 inside one transaction, then inserts its data again through a
   * new ManutencaoDadosMoeda in a second transaction, rolling back on any failure.
   */
  public static void main(String[] args) throws Exception
  {
  	ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
  	CadastroMoedas cadOO = concP2k.getCadastroMoeda();
  	
  	CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
  	
  	System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");
  	concP2k.getCadastroBancoProdutos().beginTransaction(6);
  	
  	Moeda exOO = cadOO.busca(new ChaveString("001"));
  
  	System.out.println("Busquei do OO: " + (exOO.getCodigo()));
  	
  	concP2k.getCadastroBancoProdutos().commitTransaction();
  	
  	try{
  		FabricaDALGeral.getBancoProdutos().beginTransaction(7);
  		new ManutencaoDadosMoeda().inclui(exOO.getDados()); 
  		FabricaDALGeral.getBancoProdutos().commitTransaction();
  	} catch(Exception exc){
  		exc.printStackTrace();
  		FabricaDALGeral.getBancoProdutos().rollbackTransaction();
  	}
  	
  	CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
  	
  	System.out.println("TERMINEI");
  }
  
  
  
  
  
  private IntRepositorioMoeda repositorio;
	/**
	 * The assembler instance comes from getMyInstance, and inclui and atualiza use it to turn
	 * DadosMoeda into MoedaSimples.
	 */
	private MontadorValidadorMoeda montador = MontadorValidadorMoeda.getMyInstance(); 

}
