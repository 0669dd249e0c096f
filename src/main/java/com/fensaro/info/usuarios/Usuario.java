package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.DadosParametrosInternacionalizacao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class Usuario extends ObjetoCadastro
 implements IntDados
{

	// Codigo interno que identifica o usuario e forma a sua chave.
    private CodigoInterno codigoInterno;
	//Nome do usu‡rio.
    private String nome;

	
	// Senha de acesso do usuario.
    private Senha senha;

    /**
     * Opcional - Fun‚ao que o usu,rio exerce em sua(s) lojas. O
     * usu‡rio possui v rias
     * lojas associadas, onde exerce a mesma Fun‚ao.
     */
    private Funcao funcaoExercida;
    //Parametros locais de localiza‚Æo
    private ParametrosInternacionalizacao parametrosInternacionalizacao;
    private byte tipoUsuario;
    //Data de cadastramento do usu rio
    private Data dataCadastramento;
    //Data final de validade do usuario.
    private Data dataFinalValidade;
    //Indica a data de validade da senha.
    private Data dataFinalValidadeSenha;
    //A data dataInicialValidade indica a data inicial do usu rio.
    private Data dataInicialValidade;
    //O conjunto abaixo representa todas as lojas que o usu rio possui associa‡Æo.
    private ConjuntoString lojas;
/**
* Construtor com a senha ja criptografada.
* @param novoNome String o nome do usuario.
* @param codigo String o codigo do usuario.
* @param senha Senha a senha criptografada do usuario.
* @exception ExcecaoNomeInvalido Excecao gerada caso o nome do objeto nao seja valido.
* @exception ExcecaoSenhaInvalida Excecao gerada caso a senha seja nula.
* @exception ExcecaoCodigoInvalido Excecao gerada caso o codigo nao seja valido.
* @see #setNome
*/

	public Usuario( String novoNome, String codigo, Senha senha )
     throws
		ExcecaoNomeInvalido,
		ExcecaoNumeroCartaoInvalido,
		ExcecaoSenhaInvalida,
		ExcecaoCodigoInvalido
	{
		parametrosInternacionalizacao = null;
		tipoUsuario = 0;
		dataCadastramento = new Data();
		dataFinalValidade = new Data();
		dataFinalValidadeSenha = new Data();
		dataInicialValidade = new Data();
		lojas = new ConjuntoString();
		setTipoUsuario( (byte)0 );
		setNome( novoNome );
		setCodigo( codigo );
		setSenhaCriptografada( senha );
	}

    /**
     * Construtor padrÆo.
     * @param novoNome String o nome do usuario.
     * @param codigo String o codigo do usuario.
     * @param novaSenha String a senha para acesso do usuario.
     * @exception ExcecaoNomeInvalido Excecao gerada caso o nome do objeto nao seja valido.
     * @exception ExcecaoSenhaInvalida Excecao gerada caso a senha nao seja valida.
     * @exception ExcecaoCodigoInvalido Excecao gerada caso o codigo nao seja valido.
     * @see #setNome
     */
	public Usuario( String novoNome, String codigo, String novaSenha )
     	throws
		    ExcecaoNomeInvalido,
		    ExcecaoNumeroCartaoInvalido,
		    ExcecaoSenhaInvalida,
		    ExcecaoCodigoInvalido
	{
		parametrosInternacionalizacao = null;
		tipoUsuario = 0;
		dataCadastramento = new Data();
		dataFinalValidade = new Data();
		dataFinalValidadeSenha = new Data();
		dataInicialValidade = new Data();
		lojas = new ConjuntoString();
		setTipoUsuario( (byte)0 );
		setNome( novoNome );
		setCodigo( codigo );
		setSenha( novaSenha );
	}

	/**
	 * Construtor com parametros de internacionalizacao.
	 * @param novoNome String o nome do usuario.
	 * @param codigo String o codigo do usuario.
	 * @param novaSenha String a senha para acesso do usuario.
	 * @param par ParametrosInternacionalizacao os parametros de internacionalizacao.
	 * @exception ExcecaoNomeInvalido Excecao gerada caso o nome do objeto nao seja valido.
	 * @exception ExcecaoSenhaInvalida Excecao gerada caso a senha nao seja valida.
	 * @exception ExcecaoCodigoInvalido Excecao gerada caso o codigo nao seja valido.
	 * @see #setNome
	 */
	public Usuario( String novoNome, String codigo, String novaSenha, ParametrosInternacionalizacao par )
         throws
		    ExcecaoNomeInvalido,
		    ExcecaoNumeroCartaoInvalido,
		    ExcecaoSenhaInvalida,
		    ExcecaoCodigoInvalido
	{
		this( novoNome, codigo, novaSenha );
		setParametrosInternacionalizacao( par );
	}

	public Usuario(Usuario usuario) {
		parametrosInternacionalizacao = null;
		tipoUsuario = 0;
		dataCadastramento = new Data();
		dataFinalValidade = new Data();
		dataFinalValidadeSenha = new Data();
		dataInicialValidade = new Data();
		lojas = new ConjuntoString();
		this.nome = new String( usuario.getNome() );
		senha = usuario.getSenha();
		this.codigoInterno = usuario.getCodigoInterno();
		this.setTipoUsuario( usuario.getTipoUsuario() );
		funcaoExercida = usuario.getFuncaoExercida();
		if (usuario.getParametrosInternacionalizacao() != null) {
			this.parametrosInternacionalizacao = new ParametrosInternacionalizacao(usuario.getParametrosInternacionalizacao());
		}
	}
  
/**
 * Indica se o usuario esta associado a loja informada.
 * Sem loja informada, indica se o usuario nao possui lojas associadas.
 * @param codigoLoja String
 */
	public boolean ehAssociadoLoja(String codigoLoja) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
        boolean resultado = false;
    
		if (   (codigoLoja == null) 
		    || (codigoLoja.trim().equals("")) ) {
									  
			resultado = (  (lojas == null)
					    || (lojas.estaVazio()) );
		}
		else {							  
			resultado = ((lojas != null) && (lojas.consulta(codigoLoja)));
		}
		
		return (resultado);
	}

	public Chave getChave()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return new ChaveString( codigoInterno.toString() );
	}
  
	public String getChaveString() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoInterno.toString();
	}

/**
 * Retorna o c¢digo interno do usu rio.
 * @return java.lang.String
 */
	public String getCodigo() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
    return codigoInterno.toString();
  }
  
  public CodigoInterno getCodigoInterno( )
  {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return codigoInterno;
  }

  public DadosGerais getDados()
  {
	DadosUsuario usuario =  new DadosUsuario();
	return getDadosComuns(usuario);
  }
  
  	protected DadosUsuario getDadosComuns(DadosUsuario dados)
	{
		DadoString dadoNome = null;
		
		if ( 	dados != null){
			if(this.getDataFinalValidade() != null){
				DadoData dadoData = new DadoData();
				dadoData.setValor(this.getDataFinalValidade());
				dados.setDataFinalValidade(dadoData);
			}
			
			if(this.getDataFinalValidadeSenha() != null){
				DadoData  dadoData = new DadoData();
				dadoData.setValor(this.getDataFinalValidadeSenha());
				dados.setDataFinalValidadeSenha(dadoData);
			}
			
			if(this.getDataInicialValidade() != null){
				DadoData  dadoData = new DadoData();
				dadoData.setValor(this.getDataInicialValidade());
				dados.setDataInicialValidade(dadoData);
			}
			
			if(this.getCodigo() != null){
				DadoCodigoInterno dadocodInterno = new DadoCodigoInterno();
				dadocodInterno.setCodigo(this.getCodigoInterno().getCodigo());
				dadocodInterno.setDigitoVerificador(this.getCodigoInterno().getDigitoVerificador());
				dadocodInterno.setPossuiDigito(!"NENHUM".equals("NENHUM"));
				dados.setCodigoInterno(dadocodInterno);
			}
			
			if(this.getFuncaoExercida() != null){
				DadoString dadoFuncao = new DadoString();
				dadoFuncao.setValor(this.getFuncaoExercida().getCodigo());
				dadoFuncao.setDescricao(this.getFuncaoExercida().getDescricao());
				dados.setCodigoFuncao(dadoFuncao);
			}
			
			if(this.getNome() != null){
				dadoNome = new DadoString();
				dadoNome.setValor(this.getNome());
				dados.setNome(dadoNome);  
			}	
			
			if (this.getSenha() != null) {
				DadosSenha dadosSenha = new DadosSenha();
				dadosSenha.setSenha(this.getSenha().getSenhaCripto());
				dadosSenha.setSenhaDescripto(this.getSenhaDecriptografada());
				dados.setSenha(dadosSenha);
			}
			
			if (this.getDataCadastramento() != null) {
				DadoData dadoData = new DadoData();
				dadoData.setValor(this.getDataCadastramento());
				dados.setDataCadastramento(dadoData);
			}
				
		  	if (this.getDataUltimaAlteracao() != null) {
			   DadoData dadoData = new DadoData();
			   dadoData.setValor(this.getDataUltimaAlteracao());
			   dados.setDataUltimaAlteracao(dadoData);
		   }

		   if (this.getDataInicioValidade() != null) {
			   DadoData dadoData = new DadoData();
			   dadoData.setValor(this.getDataInicioValidade());
			   dados.setDataInicioValidade(dadoData);
		   }
		   
		    Enumeration lojas =  this.getLojasAssociado();
		    DadoVetor dadoVetor = new DadoVetor();
			Vector vector = new Vector();
			while (lojas.hasMoreElements())
			{
				DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setCodigo((String)lojas.nextElement());
				vector.add(dadoOpcao);
			}
            dadoVetor.setValor(vector);
            dados.setLojas(dadoVetor);
            
            CSIDebug.println("Usuario: getDados() -> meio");
            
            ParametrosInternacionalizacao paramInt = this.getParametrosInternacionalizacao();
            
            if (paramInt != null) {
	            DadosParametrosInternacionalizacao dadosParam = new DadosParametrosInternacionalizacao();
				
	            if (paramInt.getLingua() != null) {
	                DadoString dadoLingua = new DadoString();
	                dadoLingua.setValor(paramInt.getLingua());
	                dadosParam.setLingua(dadoLingua);
	            }
	            
	            if (paramInt.getLocalidade() != null) {
	                DadoString dadoLoc = new DadoString();
	                dadoLoc.setValor(paramInt.getLocalidade());
	                dadosParam.setLocalidade(dadoLoc);
	            }
	            
	            if (paramInt.getPadraoData() != null) {
	                DadoString dadoData = new DadoString();
	                dadoData.setValor(paramInt.getPadraoData());
	                dadosParam.setPadraoData(dadoData);
	            }
	            
	            if (paramInt.getPadraoHora() != null) {
	                DadoString dadoHora = new DadoString();
	                dadoHora.setValor(paramInt.getPadraoHora());
	                dadosParam.setPadraoHora(dadoHora);
	            }
	            
	            if (paramInt.getPadraoNumero() != null) {
	                DadoString dadoNum = new DadoString();
	                dadoNum.setValor(paramInt.getPadraoNumero());
	                dadosParam.setPadraoNumero(dadoNum);
	            }
	            
	            if (paramInt.getSeparadorDecimal() != null) {
	                DadoString dadoSepDec = new DadoString();
	                dadoSepDec.setValor(paramInt.getSeparadorDecimal());
	                dadosParam.setSeparadorDecimal(dadoSepDec);
	            }
	            
	            if (paramInt.getSeparadorGrupo() != null) {
	                DadoString dadoSepGrupo = new DadoString();
	                dadoSepGrupo.setValor(paramInt.getSeparadorGrupo());
	                dadosParam.setSeparadorGrupo(dadoSepGrupo);
	            }
	            
	            dados.setParametro(dadosParam);
            }
            
            DadoInt tipoUsu = new DadoInt();
			tipoUsu.setValor( this.getTipoUsuario() );
			dados.setTipoUsuario( tipoUsu );
			dados.setNumeroVersao( this.getNumeroVersao() );
		}
		return dados;
	}

/**
 * METODO que retorna a data em que o objeto foi cadastrado.
 * <p>
 * @return Data def_data.
 */
public Data getDataCadastramento() {
  if (super.ODIObjectState < 0) {
	ObjectStore.fetch(this);
  }
  return dataCadastramento;
}

/**
 * Retorna a data final de validade do usuario.
 * @return com.fensaro.info.datas.Data
 */
public Data getDataFinalValidade() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return dataFinalValidade;
}

public Data getDataFinalValidadeSenha() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return dataFinalValidadeSenha;
}

/**
 * Retorna a data inicial de validade do usuario.
 * @return com.fensaro.info.datas.Data
 */
public Data getDataInicialValidade() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return dataInicialValidade;
}

/**
* Retorna a fun‡Æo exercida pelo usu rio.
* @return Funcao funcaoExercida
*/
public Funcao getFuncaoExercida() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return funcaoExercida;
}

/**
 * Retorna os codigos das lojas associadas ao usuario.
 * @return java.util.Enumeration
 */
public Enumeration getLojasAssociado() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return lojas.elementos();
}

/**
 * METODO que retorna o nome do usuÿrio.
 * @return String nome
 */
	public String getNome() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return nome;
}

/**
 * Retorna o numero de lojas associadas ao usuario.
 * @return int
 */
public int getNumeroLojasAssociado() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return lojas.tamanho();
}

/**
 * Retorna os parametros de internacionalizacao do usuario.
 * @return ParametrosInternacionalizacao
 */
public ParametrosInternacionalizacao getParametrosInternacionalizacao()
{
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return parametrosInternacionalizacao;
}

public Senha getSenha() {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return senha;
}

public String getSenhaDecriptografada() 
{
	CSICipher cipher = null;
	byte[] senhaCripto = null;
	String retorno = null;
	
	cipher = new CSICipher();
	
	senhaCripto = getSenha().getSenhaCripto();
	if (senhaCripto != null) {
		ObjectStore.fetch(senhaCripto);
	}
	if (null != null) {
		ObjectStore.fetch((byte[]) null);
	}
	
	retorno = cipher.deCriptografa(senhaCripto,null);
	
	return retorno;
}

public int getTamanhoNome() {
	return 100;
}

public byte getTipoUsuario()
{
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return tipoUsuario;
}

/**
 * Associa uma loja ao usuario.
 */
public void insereLoja(String codigoLoja) {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	lojas.inclui( codigoLoja.intern() );
}

/**
 *
 *	 Inclui uma lista de lojas no conjunto de lojas do usuario.
 */
public void insereLojas(String[] codigoLoja) {
	String[] vetorCarregado = null;
	int i;
	
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	if (codigoLoja != null) for (i=0;i<codigoLoja.length;i++){
		// Carrega o vetor persistente uma unica vez
		if (codigoLoja != vetorCarregado) {
			ObjectStore.fetch(codigoLoja);
			vetorCarregado = codigoLoja;
		}
		lojas.inclui(codigoLoja[i].intern());
	}
}

/**
 * metodo para testes
 * @param args String[]
 */
public static void main(String[] args) {
	Usuario usuario = null;

	try {
		usuario = new Usuario("Fulano", "2", "fulano");
		System.out.println("Senha = " + usuario.getSenhaDecriptografada());
		System.out.println("Senha fulano eh valida = " + usuario.senhaValida("fulano"));
		usuario.setSenha("senhaSenha");
		System.out.println("Nova Senha = " + usuario.getSenhaDecriptografada());
		System.out.println("Senha fulano eh valida = " + usuario.senhaValida("fulano"));
		System.out.println("Senha senhaSenha eh valida = " + usuario.senhaValida("senhaSenha"));
		System.out.println("Senha senhasenha eh valida = " + usuario.senhaValida("senhasenha"));
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Remove a associacao do usuario com uma loja.
 * @param codigoLoja String
 */
public void removeLoja(String codigoLoja) {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	lojas.deleta(codigoLoja.intern());
}

/**
 * Remove todas as lojas associadas ao usuario.
 *	
 */
public void removeTodasLojas() {
	if ((super.ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	lojas = new ConjuntoString();
}

/**
 * Verifica se a senha informada confere com a senha do usuario.
 * @param senhaDigitada String
 */
public boolean senhaValida(String senhaDigitada) {
	CSICipher cipher = null;
	boolean retorno = false;
	String senhaDecripto = null;
	
	try {
		CSIDebug.println("*** Usuario -> SenhaValida -> 1");
		Senha senhaUser = getSenha();
		byte[] senhaCripto = senhaUser.getSenhaCripto();
		cipher = new CSICipher();
		if (senhaCripto != null) {
			ObjectStore.fetch(senhaCripto);
		}
		if (null != null) {
			ObjectStore.fetch((byte[]) null);
		}
		senhaDecripto = cipher.deCriptografa(senhaCripto,null);
		retorno = senhaDecripto.equals(senhaDigitada);
		CSIDebug.println("*** Usuario -> SenhaValida -> TUDO OK");
	}
	catch (Exception e) {
		CSIDebug.println(e);
	}

	return retorno;
}
/**
 * Define o codigo interno do usuario a partir do codigo informado.
 */
private void setCodigo(String valorCodigo) throws ExcecaoCodigoInvalido {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	if (valorCodigo != null && !valorCodigo.equals("")) {        
        try {
        	if ((super.ODIObjectState & 2) != 0) {
        		ObjectStore.dirty(this);
        	}
			codigoInterno = new com.fensaro.info.identificacoes.CodigoInterno( Integer.parseInt( valorCodigo ), "NENHUM" );
		}
		catch (ExcecaoTipoCalculoInvalido ex) {
			CSIDebug.println(ex);
		}
        catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido ex) {
            throw new com.fensaro.info.usuarios.ExcecaoCodigoInvalido();            
        }
    }
    else
        throw new com.fensaro.info.usuarios.ExcecaoCodigoInvalido();
     
	return;
}

/**
* Altera a data de cadastramento do usuario.
* @param newDataCadastramento com.fensaro.info.datas.Data
*/

public void setDataCadastramento(Data newDataCadastramento) {
	if ((super.ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	dataCadastramento = newDataCadastramento;
}

/**
 * Altera a data final de validade do usuario.
 * @param newDataFinalValidade com.fensaro.info.datas.Data
 */
public void setDataFinalValidade(Data newDataFinalValidade) {
	if ((super.ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	dataFinalValidade = newDataFinalValidade;
}

public void setDataFinalValidadeSenha(Data newDataFinalValidadeSenha) {
	if ((super.ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	dataFinalValidadeSenha = newDataFinalValidadeSenha;
}

/**
 * Altera a data inicial de validade do usuario.
 * @param newDataInicialValidade
 * com.fensaro.info.datas.Data
 */
public void setDataInicialValidade(Data newDataInicialValidade) {
	if ((super.ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	dataInicialValidade = newDataInicialValidade;
}

/**
* Define a fun‡Æo exercida pelo usu rio.
* @param novoValor Funcao
* @see getFuncaoExercida
*/
public void setFuncaoExercida( Funcao novoValor ) {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	if (this.funcaoExercida != null){
		try {
			this.funcaoExercida.getConjuntoUsuario().deleta( getChave() );
		}
		catch (ExcecaoObjetoInexistente excecao) {
		}
	}	
	if ((super.ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.funcaoExercida = novoValor;
	if (this.funcaoExercida != null){
		try {
			this.funcaoExercida.getConjuntoUsuario().inclui( this );
		}
		catch (ExcecaoObjetoJaExistente excecao) {
		}
	}
}

/**
 * Altera o nome do usuario.
 * @param novoNome java.lang.String
 */
public void setNome(String novoNome) throws ExcecaoNomeInvalido {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	if (novoNome != null && !novoNome.equals("")) {
        if ((super.ODIObjectState & 2) != 0) {
        	ObjectStore.dirty(this);
        }
        nome = novoNome;
    }
    else
    	throw new ExcecaoNomeInvalido();
	return;
}

/**
 * Altera os parametros de internacionalizacao do usuario.
 * @param newValue
 * com.fensaro.services.internationalization.ParametrosInternacionalizacao
 */
public void setParametrosInternacionalizacao(ParametrosInternacionalizacao newValue)
{
	if ((super.ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	parametrosInternacionalizacao = newValue;
}

/**
 * Altera a senha do usuario.
 * @param novaSenha java.lang.String
 */
public void setSenha(String novaSenha) throws ExcecaoSenhaInvalida
{
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	if ( (novaSenha != null) && !novaSenha.equals("")) {
        if ((super.ODIObjectState & 2) != 0) {
        	ObjectStore.dirty(this);
        }
        senha = new Senha(novaSenha);
    }
    else
    	throw new ExcecaoSenhaInvalida();
	return;
}

/**
 * Altera a senha do usuario com uma senha ja criptografada.
 * @param novaSenha Senha
 */
public void setSenhaCriptografada(Senha novaSenha) throws ExcecaoSenhaInvalida {
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	if (novaSenha != null) {
        if ((super.ODIObjectState & 2) != 0) {
        	ObjectStore.dirty(this);
        }
        senha = novaSenha;
    }
    else
    	throw new ExcecaoSenhaInvalida();
	return;
}

/**
 * Altera o tipo do usuario.
 * @param newValue byte
 */
protected void setTipoUsuario( byte newValue )
{
	if ((super.ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	tipoUsuario = newValue;
}

/**
 * Forca o carregamento dos atributos do usuario.
 */
public void touch( )
{
	if (super.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	
	getCodigo();
	getNome();
	if ( (getDataUltimaAlteracao()) != null ) {
		getDataUltimaAlteracao().touch();
	}
	if ( (getDataInicioValidade()) != null ){
		getDataInicioValidade().touch();
	}
	if ( senha != null ){
		senha.touch();
	}
	getTipoUsuario();
	
	if (getLojasAssociado() != null) {
		Enumeration e = getLojasAssociado();
		while (e.hasMoreElements()) {
			String s = (String)e.nextElement();
		}	
	}
	
	if ( (getParametrosInternacionalizacao()) != null ) {
		getParametrosInternacionalizacao().touch();
	}
	
	if ( (getDataUltimaAlteracao()) != null ) {
		getDataUltimaAlteracao().touch();
	}
	if ( (getDataCadastramento()) != null ){
		getDataCadastramento().touch();
	}
	
	try {
		getFuncaoExercida().touch();
	}
	catch (Exception e) {
		CSIDebug.println(e);
	}
}

/**
 * Forca o carregamento do codigo e do nome do usuario.
 */
public void touchEmail( )
{
	getCodigo();
	getNome();
}
public boolean valida()
{
	return 		(getNome() != null) 
			&& !(getNome().equals(""))
			&& (getCodigo() != null)
			&& !(getCodigo().equals(""))
			&& (getSenha() != null)
			&& !(getSenha().equals(""));
}

public String validaChave(Usuario item){
	String res;
	
	if (getChave().equals(item.getChave())){ 
		res="US19";   // Codigo ja cadastrado
	}else{
		res=null;// Nao ocorreram erros
	}	
	return res;
}

public void touchBrowser( )
{
	getCodigo();
	getNome();
	if (getFuncaoExercida() != null) {
		getFuncaoExercida().getCodigo();
	}
}
// ODI generated
public Usuario(ClassInfo odiClassInfo) {
	super(odiClassInfo);
}

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.Usuario");


// Restore object contents from database
// ODI generated
public void initializeContents(GenericObject object) {
	ClassInfo odiClass = myOdiClassInfoInstance;
	codigoInterno = (com.fensaro.info.identificacoes.CodigoInterno)object.getClassField(1, odiClass); // codigoInterno
	nome = object.getStringField(2, odiClass); // nome
	senha = (com.fensaro.info.usuarios.Senha)object.getClassField(3, odiClass); // senha
	funcaoExercida = (com.fensaro.info.usuarios.Funcao)object.getClassField(4, odiClass); // funcaoExercida
	parametrosInternacionalizacao = (com.fensaro.services.internationalization.ParametrosInternacionalizacao)object.getClassField(5, odiClass); // parametrosInternacionalizacao
	tipoUsuario = object.getByteField(6, odiClass); // tipoUsuario
	dataCadastramento = (Data)object.getClassField(7, odiClass); // dataCadastramento
	dataFinalValidade = (Data)object.getClassField(8, odiClass); // dataFinalValidade
	dataFinalValidadeSenha = (Data)object.getClassField(9, odiClass); // dataFinalValidadeSenha
	dataInicialValidade = (Data)object.getClassField(10, odiClass); // dataInicialValidade
	lojas = (com.fensaro.info.tiposGerais.ConjuntoString)object.getClassField(11, odiClass); // lojas
	super.initializeContents(object);
}

// Flush object contents to database
// ODI generated
public void flushContents(GenericObject object) {
	ClassInfo odiClass = myOdiClassInfoInstance;
	object.setClassField(1, codigoInterno, odiClass);
	object.setStringField(2, nome, odiClass);
	object.setClassField(3, senha, odiClass);
	object.setClassField(4, funcaoExercida, odiClass);
	object.setClassField(5, parametrosInternacionalizacao, odiClass);
	object.setByteField(6, tipoUsuario, odiClass);
	object.setClassField(7, dataCadastramento, odiClass);
	object.setClassField(8, dataFinalValidade, odiClass);
	object.setClassField(9, dataFinalValidadeSenha, odiClass);
	object.setClassField(10, dataInicialValidade, odiClass);
	object.setClassField(11, lojas, odiClass);
	super.flushContents(object);
}

// ODI generated
public void clearContents() {
	codigoInterno = null; /* codigoInterno */
	nome = null; /* nome */
	senha = null; /* senha */
	funcaoExercida = null; /* funcaoExercida */
	parametrosInternacionalizacao = null; /* parametrosInternacionalizacao */
	tipoUsuario = 0; /* tipoUsuario */
	dataCadastramento = null; /* dataCadastramento */
	dataFinalValidade = null; /* dataFinalValidade */
	dataFinalValidadeSenha = null; /* dataFinalValidadeSenha */
	dataInicialValidade = null; /* dataInicialValidade */
	lojas = null; /* lojas */
	super.clearContents();
}

}
