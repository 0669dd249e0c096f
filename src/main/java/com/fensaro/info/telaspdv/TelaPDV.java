/*
 * Holds one TelaPDV layout record in memory and converts it to and from the persistent TelaPDVBD.
 * The constructor that takes a TelaPDVBD copies its fields across and decodes the stored byte
 * array into the ConjuntoComponent set. getTelaPDVBD does the reverse, encoding the set with Java
 * object serialization through pegaComponentesComoBytes. getDados wraps the same values in Dado
 * holders inside a DadosTelaPDV, and getChave chooses the key type from whether componente or
 * grupo is set. The two byte helpers must stay symmetric: one writes a single serialized object
 * and the other reads objects back until the stream ends.
 */
package com.fensaro.info.telaspdv;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TelaPDV extends ObjetoCadastro  implements IntDados
{
	private String nome;
	private String descricao;
	/**
	 * Kept as an object here; only the TelaPDVBD form holds it as serialized bytes, and it may be
	 * null.
	 */
	private ConjuntoComponent conjuntoComponentes;
	private double espacamentoGrid;
	private boolean grid;
	private boolean snapToGrid;
	private boolean showPos;
	private Constante unidade;	
	private double espacamentoRegua;
	private double largura;
	private double Altura;
	private ConfComponente componente;
	private GrupoComponente grupo;
	private String codLoja;

public TelaPDV()
{	
	
}

/**
 * Builds the in-memory form from a stored record by reading through the TelaPDVBD getters. Those
 * getters fetch the record first when its state requires it. An IOException from decoding the
 * component bytes propagates to the caller.
 */
public TelaPDV(TelaPDVBD axBD) throws IOException
{
	setAltura(axBD.getAltura());
	// With null bytes the decode is skipped and conjuntoComponentes stays null.
	if (axBD.getConjuntoComponentes() != null)
	{
		setaComponentesComoBytes(axBD.getConjuntoComponentes());
	}
	setDescricao(axBD.getDescricao());
	setEspacamentoGrid(axBD.getEspacamentoGrid());
	setEspacamentoRegua(axBD.getEspacamentoRegua());
	setGrid(axBD.getGrid());
	setLargura(axBD.getLargura());
	setNome(axBD.getNome());
	setShowPos(axBD.getShowPos());
	setSnapToGrid(axBD.getSnapToGrid());
	setUnidade(axBD.getUnidade());
	setComponente(axBD.getComponente());
	setGrupo(axBD.getGrupo());
	setNumeroVersao(axBD.getNumeroVersao());
	// If setDataUltimaAlteracao throws ExcecaoDataInvalida, setDataInicioValidade is skipped and
	// construction still completes.
	try {
		setDataUltimaAlteracao(axBD.getDataUltimaAlteracao());
		setDataInicioValidade(axBD.getDataInicioValidade());
	} catch (ExcecaoDataInvalida e1) {}		
}

/**
 * Sets only name, description and component set; every other field declared here keeps its Java
 * default (0.0, false or null).
 */
public TelaPDV(String nam, String des, ConjuntoComponent comp)
{
	setNome(nam);
	setDescricao(des);
	setConjuntoComponentes(comp);
}

public double getAltura()
{
	return Altura;
}
public Chave getChave()
{
	// Precedence is componente, then grupo, then name alone. For example, with both componente and
	// grupo set, the key is a ChaveTelaComponente built from the name and the component's key
	// string, and grupo plays no part.
	if (getComponente() != null)
	{
		return new ChaveTelaComponente(getNome(), getComponente().getChaveString());		
	}
	else
	{
		if (getGrupo() != null)
		{
			return new ChaveTelaGrupo(getNome(), getGrupo().getChaveString());
		}
		else
		{
			return new ChaveTela(getNome());
		}
	}
}
public String getChaveString()
{
	return getChave().toString();
}
public ConfComponente getComponente()
{
	return componente;
}
public ConjuntoComponent getConjuntoComponentes()
{
	return conjuntoComponentes;
}



public DadosGerais getDados()
{
	// Builds a fresh DadosTelaPDV on every call. The unit, component, group and both dates are
	// only set when present, so absent ones keep whatever DadosTelaPDV holds by default.
	DadosTelaPDV dado = new DadosTelaPDV();
		
		
		DadoString aux = new DadoString();
		aux.setValor(getNome());
		dado.setNome(aux);
		// The same DadoString holding the name is passed as both nome and codigo, so the name
		// doubles as the record's code.
		dado.setCodigo(aux);
		aux = new DadoString();
		aux.setValor(getDescricao());
		dado.setDescricao(aux);
		aux = new DadoString();
		aux.setValor(getCodLoja());
		dado.setCodLoja(aux);
		DadoBoolean auxB = new DadoBoolean();
		auxB.setValor(getShowPos());
		dado.setShowPos(auxB);
		DadoDouble auxD = new DadoDouble();
		auxD.setValor(getEspacamentoRegua());
		dado.setEspacamentoRegua(auxD);
		auxB = new DadoBoolean();
		auxB.setValor(getGrid());
		dado.setGrid(auxB);
		auxB = new DadoBoolean();
		auxB.setValor(getSnapToGrid());
		dado.setSnapToGrid(auxB);
		DadoConstante auxC = new DadoConstante();
		if (getUnidade() != null)
		{
			auxC.setValor(getUnidade());
			dado.setUnidade(auxC);
		}
		auxD = new DadoDouble();
		auxD.setValor(getEspacamentoGrid());
		dado.setEspacamentoGrid(auxD);
		dado.setComponentes(getConjuntoComponentes());		
		dado.setNumeroVersao(getNumeroVersao());
		// Component and group go out as their key strings, not as objects.
		if (getComponente() != null)
		{
			aux = new DadoString();
			aux.setValor(getComponente().getChaveString());
			dado.setCodComponente(aux);
		}
		if (getGrupo() != null)
		{
			aux = new DadoString();
			aux.setValor(getGrupo().getChaveString());		
			dado.setCodGrupo(aux);
		}
		if(getDataInicioValidade() != null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(getDataInicioValidade());
			dado.setDataInicioValidade(dadoData);
		}
		if(getDataUltimaAlteracao() != null)
		{
			DadoData dataUltimaAlteracao = new DadoData();
			dataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dado.setDataUltimaAlteracao(dataUltimaAlteracao);
		}
		return dado;
	}
 public String getDescricao()
 {
	return descricao;
 }
 public double getEspacamentoGrid()
 {
	return espacamentoGrid;
 }
 
 public double getEspacamentoRegua()
 {
	return espacamentoRegua;
 }
 public boolean getGrid()
 {
	return grid;
 }
 public GrupoComponente getGrupo()
 {
	return grupo;
 }
 public double getLargura()
 {
	return largura;
 }
 public java.lang.String getNome()
 {
	return nome;
 }
 public boolean getShowPos()
 {
	return showPos;
 }
 public boolean getSnapToGrid()
 {
	return snapToGrid;
 }
 
 
  
public TelaPDVBD getTelaPDVBD() throws IOException
{
	 // Copies fields out for storage, with the component set serialized to bytes; an IOException
	 // from that aborts the whole conversion.
	 TelaPDVBD axBD = new TelaPDVBD();
	 axBD.setAltura(getAltura());
	 axBD.setConjuntoComponentes(pegaComponentesComoBytes());
	 axBD.setDescricao(getDescricao());
	 axBD.setEspacamentoGrid(getEspacamentoGrid());
	 axBD.setEspacamentoRegua(getEspacamentoRegua());
	 axBD.setGrid(getGrid());
	 axBD.setLargura(getLargura());
	 axBD.setNome(getNome());
	 axBD.setShowPos(getShowPos());
	 axBD.setSnapToGrid(getSnapToGrid());
	 axBD.setUnidade(getUnidade());	 
	 axBD.setGrupo(getGrupo());	 
	 axBD.setComponente(getComponente());
	 axBD.setNumeroVersao(getNumeroVersao());
	 return axBD;
	  
}
 public Constante getUnidade()
 {
	return unidade;
 }

 
 
 /**
  * Writes the whole component set as one serialized object; a null set is written as a null
  * reference and decodes back to null.
  */
 private byte[] pegaComponentesComoBytes() throws IOException
 { 
 	ByteArrayOutputStream bout = new ByteArrayOutputStream();
     ObjectOutputStream out = new ObjectOutputStream(bout);
    	 
     out.writeObject(getConjuntoComponentes());
     // Closing flushes the object stream's buffer into bout, so the bytes must be taken only after
     // this call.
     out.close();

     //pega bytes de bout
     byte[] bytes = bout.toByteArray();
     return bytes;
 }
 /**
  * Decodes bytes produced by pegaComponentesComoBytes into conjuntoComponentes.
  */
 public void setaComponentesComoBytes(byte[] arrayBytesCompactados) throws IOException
 {
 	boolean crtEOF =true;
     // The ObjectInputStream constructor reads the stream header, so an empty or malformed array
     // throws IOException here, outside the loop's catch.
     ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(arrayBytesCompactados));
     // le objetos ate o fim do fluxo; o ultimo lido prevalece
     while (crtEOF)
     {
     	try
     	{        
     		Object objeto = in.readObject();
     		ConjuntoComponent conjunto = (ConjuntoComponent) objeto;
     		setConjuntoComponentes(conjunto);
     	}
     	catch(Exception e)
     	{
         	// Any exception ends the loop: end of stream, ClassNotFoundException, or a
         	// ClassCastException when the object is not a ConjuntoComponent, in which case the set
         	// keeps the last value assigned. For bytes from pegaComponentesComoBytes, the first
         	// read assigns the set and the second hits end of stream.
         	in.close();
     		crtEOF = false;
     	}
     }
     System.out.println("FIM");
 }

public void setAltura(double newAltura)
{
	Altura = newAltura;	
}


public void setComponente(ConfComponente newComponente)
{
	componente = newComponente;	
}

public void setConjuntoComponentes(ConjuntoComponent newConjuntoComponentes)
{
	conjuntoComponentes = newConjuntoComponentes;	
}
public void setDescricao(String newDescricao)
{
	descricao = newDescricao;	
}


public void setEspacamentoGrid(double novoEspacamento)
{
	espacamentoGrid = novoEspacamento;	
}


public void setEspacamentoRegua(double novoEspacamento)
{
	espacamentoRegua = novoEspacamento;	
}


public void setGrid(boolean novoGrid)
{
	grid = novoGrid;	
}


public void setGrupo(GrupoComponente newGrupo)
{
	grupo = newGrupo;	
}

public void setLargura(double newLargura)
{
	largura = newLargura;	
}


public void setNome(java.lang.String newNome)
{
	nome = newNome;	
}


public void setShowPos(boolean novoShowPos)
{
	showPos = novoShowPos;	
}


public void setSnapToGrid(boolean novoSnapToGrid)
{
	snapToGrid = novoSnapToGrid;	
}

public void setUnidade(Constante novaUnidade)
{
	unidade = novaUnidade;	
}
 


public String[] getCodigoLojas()
{
	// Always a one-element array holding the store code, which gives an array containing null when
	// no code is set.
	String [] aux = {getCodLoja()};
	return aux;
}


public String getCodLoja()
{
	return codLoja;
}
 
public void  setCodLoja (String valor)
{
	codLoja = valor;
}
}
