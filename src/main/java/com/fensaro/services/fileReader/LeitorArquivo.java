package com.fensaro.services.fileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Esta classe tem a finalidade de ler um arquivo linha por linha,
 * podendo ser instanciada via seu endereco (File) ou nome(String)
 */
public class LeitorArquivo{
    /**
     * Variavel que conterá o arquivo e será utilizada para leitura
     */
    BufferedReader arquivo;

    /**
     * Atributo que define se o arquivo já chegou ao fim ou não
     */
    private boolean eof = false;
    
    /**
     * Este construtor cria o objeto e faz a sua iniciacao
     * com a abertura do arquivo com base no File recebido
     * @param file que será utilizado para criar o arquivo de leitura
     * @throws FileNotFoundException
     */
    public LeitorArquivo(File file) throws FileNotFoundException{
        // FileReader decodes the file with the platform default charset, so accented text depends
        // on the machine running it.
        FileReader fr = new FileReader(file);
        arquivo = new BufferedReader(fr);        
    }

    /**
     * Este construtor cria o objeto e faz a sua iniciacao
     * com a abertura do arquivo com base no endereço recebido
     * @param nome contendo o endereço do arquivo a ser lido
     * @throws FileNotFoundException
     */
    public LeitorArquivo(String nome) throws FileNotFoundException{
        FileReader fr = new FileReader(nome);
        arquivo = new BufferedReader(fr);
    }
    
    /**
     * Metodo que le uma linha do arquivo; ao chegar ao fim do arquivo retorna "EOF"
     * @return linha lida do arquivo
     * @throws LeituraINIException em caso de erro na leitura
     */    
    public String getProximaLinha() throws LeituraINIException{
        String linha = null;
        try{
            // Once eof is set, readLine is never called again, so every later call returns "EOF"
            // without touching the stream.
            if(! eof){
                linha = arquivo.readLine();
                if(linha == null){
                    eof = true;    
                }
            }
            // Callers only ever see "EOF", never null. A file line whose text is exactly "EOF" is
            // treated as the end of the file.
            if(eof)
                linha = "EOF";
            return linha;
        }catch(IOException e){
            // The detail of the IOException is not carried into the thrown exception.
            throw new LeituraINIException("Erro na leitura do arquivo");
        }        
    } 
    
  
}
